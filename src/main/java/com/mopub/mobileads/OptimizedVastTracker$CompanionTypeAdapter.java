/*
 * Optimized type adapter for VastTracker.Companion (no serialised fields).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;

/**
 * Writes VastTracker.Companion as an empty JSON object. On read it skips every member and returns
 * a new Companion, and JSON null reads as null.
 */
public final class OptimizedVastTracker$CompanionTypeAdapter extends OptimizedCompanionObjectTypeAdapter<VastTracker.Companion> {
    public OptimizedVastTracker$CompanionTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    /**
     * Called by the base read once per non-null value.
     */
    @Override
    protected VastTracker.Companion newModel() {
        return new VastTracker.Companion();
    }
}
