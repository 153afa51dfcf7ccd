/*
 * Optimized type adapter for VastCompanionAdConfig.Companion (no serialised fields).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;

/**
 * Writes VastCompanionAdConfig.Companion as an empty JSON object. On read it skips every member
 * and returns a new Companion, and JSON null reads as null.
 */
public final class OptimizedVastCompanionAdConfig$CompanionTypeAdapter extends OptimizedCompanionObjectTypeAdapter<VastCompanionAdConfig.Companion> {
    public OptimizedVastCompanionAdConfig$CompanionTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    /**
     * Called once per non-null read, before the object is entered.
     */
    @Override
    protected VastCompanionAdConfig.Companion newModel() {
        return new VastCompanionAdConfig.Companion();
    }
}
