/*
 * Optimized type adapter for VastResource.Companion (no serialised fields).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;

/**
 * Writes VastResource.Companion as an empty JSON object. On read it skips every member and returns
 * a new Companion, and JSON null reads as null.
 */
public final class OptimizedVastResource$CompanionTypeAdapter extends OptimizedCompanionObjectTypeAdapter<VastResource.Companion> {
    public OptimizedVastResource$CompanionTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    /**
     * Called by the base read before it enters the object.
     */
    @Override
    protected VastResource.Companion newModel() {
        return new VastResource.Companion();
    }
}
