/*
 * Optimized type adapter for VastVideoConfig.Companion (no serialised fields).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;

/**
 * Writes VastVideoConfig.Companion as an empty JSON object. On read it skips every member and
 * returns a new Companion, and JSON null reads as null.
 */
public final class OptimizedVastVideoConfig$CompanionTypeAdapter extends OptimizedCompanionObjectTypeAdapter<VastVideoConfig.Companion> {
    public OptimizedVastVideoConfig$CompanionTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    /**
     * Called by the base read for each non-null value.
     */
    @Override
    protected VastVideoConfig.Companion newModel() {
        return new VastVideoConfig.Companion();
    }
}
