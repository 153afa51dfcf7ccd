/*
 * Optimized type adapter for VastIconConfig: width (87), height (13), duration_ms (117), resource
 * (109), click_trackers (34) and clickthrough_url (39).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes VastIconConfig as one JSON object holding width, height, display duration, a
 * nested VastResource, a click-tracker list and a click-through URI. Int members are read
 * directly, and nested values go through the host Gson's adapters.
 */
public final class OptimizedVastIconConfigTypeAdapter extends OptimizedVastModelTypeAdapter<VastIconConfig> {
    public OptimizedVastIconConfigTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    @Override
    protected VastIconConfig newModel() {
        return new VastIconConfig();
    }

    @Override
    protected void writeBody(JsonWriter out, VastIconConfig value) throws IOException {
        writeField(out, 87, Integer.class, value.width);
        writeField(out, 13, Integer.class, value.height);
        // durationMS is boxed to Integer. Ids 87 and 13 are the same width and height names that
        // VastCompanionAdConfig and VastResource use.
        writeField(out, 117, Integer.class, value.durationMS);
        writeField(out, 109, VastResource.class, value.vastResource);
        writeField(out, 34, OptimizedVastTrackerTypeAdapter.TRACKERS, value.clickTrackers);
        // clickThroughUri is written under id 39, the same member name that VastCompanionAdConfig
        // and VastVideoConfig use for clickThroughUrl.
        writeField(out, 39, String.class, value.clickThroughUri);
    }

    @Override
    protected void readField(JsonReader in, int fieldId, VastIconConfig model) throws IOException {
        // nextInt throws on a fractional number such as 2.5, and a click_trackers value must be a
        // JSON array for the list adapter to read it.
        switch (fieldId) {
            case 87: model.width = in.nextInt(); break;
            case 13: model.height = in.nextInt(); break;
            case 117: model.durationMS = in.nextInt(); break;
            case 109: model.vastResource = readValue(in, VastResource.class); break;
            case 34: model.clickTrackers = readValue(in, OptimizedVastTrackerTypeAdapter.TRACKERS); break;
            case 39: model.clickThroughUri = in.nextString(); break;
            default: in.skipValue();
        }
    }
}
