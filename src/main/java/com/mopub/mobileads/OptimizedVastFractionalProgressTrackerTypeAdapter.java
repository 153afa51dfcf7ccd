/*
 * Optimized type adapter for VastFractionalProgressTracker: the VastTracker fields, then
 * tracking_fraction (97).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes VastFractionalProgressTracker by reusing the VastTracker adapter for its three
 * parent members, then adding trackingFraction under id 97.
 */
public final class OptimizedVastFractionalProgressTrackerTypeAdapter extends OptimizedVastTrackerTypeAdapter<VastFractionalProgressTracker> {
    public OptimizedVastFractionalProgressTrackerTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    @Override
    protected VastFractionalProgressTracker newModel() {
        return new VastFractionalProgressTracker();
    }

    @Override
    protected void writeBody(JsonWriter out, VastFractionalProgressTracker value) throws IOException {
        super.writeBody(out, value);
        // The float field is boxed to Float and written through the host Gson's Float adapter.
        writeField(out, 97, Float.class, value.trackingFraction);
    }

    @Override
    protected void readField(JsonReader in, int fieldId, VastFractionalProgressTracker model) throws IOException {
        switch (fieldId) {
            // JsonReader offers only doubles, so the value is narrowed to float. For example, 0.25
            // stays exact, while 0.1 becomes the nearest float, about 0.100000001. Ids other than
            // 97 go to the VastTracker cases.
            case 97: model.trackingFraction = (float) in.nextDouble(); break;
            default: super.readField(in, fieldId, model);
        }
    }
}
