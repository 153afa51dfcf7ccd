/*
 * Optimized type adapter for VastIconConfig.Companion (no serialised fields).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;

/**
 * Writes VastIconConfig.Companion as an empty JSON object. On read it skips every member and
 * returns a new Companion, and JSON null reads as null.
 */
public final class OptimizedVastIconConfig$CompanionTypeAdapter extends OptimizedCompanionObjectTypeAdapter<VastIconConfig.Companion> {
    public OptimizedVastIconConfig$CompanionTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    /**
     * Invoked by the base read for each non-null value.
     */
    @Override
    protected VastIconConfig.Companion newModel() {
        return new VastIconConfig.Companion();
    }
}
