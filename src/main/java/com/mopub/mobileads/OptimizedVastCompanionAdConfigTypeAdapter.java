/*
 * Optimized type adapter for VastCompanionAdConfig: width (87), height (13), resource (109),
 * clickthrough_url (39), click_trackers (34) and custom_cta_text (135).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes VastCompanionAdConfig as one JSON object holding two int sizes, a nested
 * VastResource, the click-through URL, a click-tracker list and the custom call-to-action text.
 * Nested and list values pass through the host Gson's adapters for their types, so this class only
 * maps ids to fields.
 */
public final class OptimizedVastCompanionAdConfigTypeAdapter extends OptimizedVastModelTypeAdapter<VastCompanionAdConfig> {
    public OptimizedVastCompanionAdConfigTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    @Override
    protected VastCompanionAdConfig newModel() {
        return new VastCompanionAdConfig();
    }

    @Override
    protected void writeBody(JsonWriter out, VastCompanionAdConfig value) throws IOException {
        writeField(out, 87, Integer.class, value.width);
        writeField(out, 13, Integer.class, value.height);
        // Ids 87, 13, 109, 39 and 34 are shared with VastIconConfig, VastResource and
        // VastVideoConfig, because all of these adapters name their members from one field table.
        writeField(out, 109, VastResource.class, value.vastResource);
        writeField(out, 39, String.class, value.clickThroughUrl);
        // TRACKERS keeps the full List<VastTracker> type, so Gson chooses a collection adapter
        // with VastTracker elements. A bare List.class would lose the element type.
        writeField(out, 34, OptimizedVastTrackerTypeAdapter.TRACKERS, value.clickTrackers);
        writeField(out, 135, String.class, value.customCtaText);
    }

    @Override
    protected void readField(JsonReader in, int fieldId, VastCompanionAdConfig model) throws IOException {
        switch (fieldId) {
            case 87: model.width = in.nextInt(); break;
            case 13: model.height = in.nextInt(); break;
            // The nested adapter consumes the whole resource object, and leaves the reader at this
            // object's next member.
            case 109: model.vastResource = readValue(in, VastResource.class); break;
            case 39: model.clickThroughUrl = in.nextString(); break;
            case 34: model.clickTrackers = readValue(in, OptimizedVastTrackerTypeAdapter.TRACKERS); break;
            case 135: model.customCtaText = in.nextString(); break;
            default: in.skipValue();
        }
    }
}
