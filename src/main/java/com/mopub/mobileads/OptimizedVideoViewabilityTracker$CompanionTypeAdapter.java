/*
 * Optimized type adapter for VideoViewabilityTracker.Companion (no serialised fields).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;

/**
 * Writes VideoViewabilityTracker.Companion as an empty JSON object. On read it skips every member
 * and returns a new Companion, and JSON null reads as null.
 */
public final class OptimizedVideoViewabilityTracker$CompanionTypeAdapter extends OptimizedCompanionObjectTypeAdapter<VideoViewabilityTracker.Companion> {
    public OptimizedVideoViewabilityTracker$CompanionTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    /**
     * The base read calls this before it enters the object, so each read yields its own instance.
     */
    @Override
    protected VideoViewabilityTracker.Companion newModel() {
        return new VideoViewabilityTracker.Companion();
    }
}
