/*
 * Optimized type adapter for VideoViewabilityTracker: the VastTracker fields, then playtime_ms
 * (118) and percent_viewable (12).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes VideoViewabilityTracker by reusing the VastTracker adapter for its three parent
 * members, then adding viewable playtime under id 118 and percent viewable under id 12.
 */
public final class OptimizedVideoViewabilityTrackerTypeAdapter extends OptimizedVastTrackerTypeAdapter<VideoViewabilityTracker> {
    public OptimizedVideoViewabilityTrackerTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    @Override
    protected VideoViewabilityTracker newModel() {
        return new VideoViewabilityTracker();
    }

    @Override
    protected void writeBody(JsonWriter out, VideoViewabilityTracker value) throws IOException {
        // Parent members are written first. Reading dispatches by id, so the order of members in
        // the JSON does not matter.
        super.writeBody(out, value);
        writeField(out, 118, Integer.class, value.viewablePlaytimeMS);
        writeField(out, 12, Integer.class, value.percentViewable);
    }

    @Override
    protected void readField(JsonReader in, int fieldId, VideoViewabilityTracker model) throws IOException {
        switch (fieldId) {
            case 118: model.viewablePlaytimeMS = in.nextInt(); break;
            // Ids 118 and 12 must stay clear of the parent's ids 134, 23 and 20, or these cases
            // would take that member from the parent. Other ids go to the VastTracker cases, and
            // nextInt rejects a fractional number such as 50.5.
            case 12: model.percentViewable = in.nextInt(); break;
            default: super.readField(in, fieldId, model);
        }
    }
}
