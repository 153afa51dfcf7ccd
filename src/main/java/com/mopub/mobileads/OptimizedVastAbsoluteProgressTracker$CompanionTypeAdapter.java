/*
 * Optimized type adapter for VastAbsoluteProgressTracker.Companion (no serialised fields).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;

/**
 * Writes VastAbsoluteProgressTracker.Companion as an empty JSON object. On read it skips every
 * member and returns a fresh Companion, and JSON null reads as null.
 */
public final class OptimizedVastAbsoluteProgressTracker$CompanionTypeAdapter extends OptimizedCompanionObjectTypeAdapter<VastAbsoluteProgressTracker.Companion> {
    public OptimizedVastAbsoluteProgressTracker$CompanionTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    /**
     * The base read calls this before it enters the object, so each read yields a new instance.
     */
    @Override
    protected VastAbsoluteProgressTracker.Companion newModel() {
        return new VastAbsoluteProgressTracker.Companion();
    }
}
