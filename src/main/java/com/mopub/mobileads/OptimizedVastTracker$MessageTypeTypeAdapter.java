/*
 * Optimized type adapter for VastTracker.MessageType: TRACKING_URL and QUARTILE_EVENT are table
 * entries 27 and 16.
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;

public final class OptimizedVastTracker$MessageTypeTypeAdapter extends OptimizedVastEnumTypeAdapter<VastTracker.MessageType> {
    public OptimizedVastTracker$MessageTypeTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(fieldIdReader, fieldNameWriter, VastTracker.MessageType.values(), 27, 16);
    }
}
