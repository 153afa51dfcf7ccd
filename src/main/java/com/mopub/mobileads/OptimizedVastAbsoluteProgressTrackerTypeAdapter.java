/*
 * Optimized type adapter for VastAbsoluteProgressTracker: the VastTracker fields, then tracking_ms
 * (142).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes VastAbsoluteProgressTracker by reusing the VastTracker adapter for content,
 * message type and repeatable flag, then adding trackingMilliseconds under id 142.
 */
public final class OptimizedVastAbsoluteProgressTrackerTypeAdapter extends OptimizedVastTrackerTypeAdapter<VastAbsoluteProgressTracker> {
    public OptimizedVastAbsoluteProgressTrackerTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    @Override
    protected VastAbsoluteProgressTracker newModel() {
        return new VastAbsoluteProgressTracker();
    }

    @Override
    protected void writeBody(JsonWriter out, VastAbsoluteProgressTracker value) throws IOException {
        // Parent members are written first. Member order does not matter on read, because each
        // member is dispatched by its id.
        super.writeBody(out, value);
        writeField(out, 142, Integer.class, value.trackingMilliseconds);
    }

    @Override
    protected void readField(JsonReader in, int fieldId, VastAbsoluteProgressTracker model) throws IOException {
        switch (fieldId) {
            // Id 142 must stay distinct from the parent's ids 134, 23 and 20, or this case would
            // take that member from the parent. All other ids fall through to VastTracker's cases,
            // which skip unknown ids. nextInt rejects a non-integral number such as 1.5.
            case 142: model.trackingMilliseconds = in.nextInt(); break;
            default: super.readField(in, fieldId, model);
        }
    }
}
