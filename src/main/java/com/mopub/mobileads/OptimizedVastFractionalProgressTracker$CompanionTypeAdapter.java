/*
 * Optimized type adapter for VastFractionalProgressTracker.Companion (no serialised fields).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;

/**
 * Writes VastFractionalProgressTracker.Companion as an empty JSON object. On read it skips every
 * member and returns a new Companion, and JSON null reads as null.
 */
public final class OptimizedVastFractionalProgressTracker$CompanionTypeAdapter extends OptimizedCompanionObjectTypeAdapter<VastFractionalProgressTracker.Companion> {
    public OptimizedVastFractionalProgressTracker$CompanionTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    /**
     * Called by the base read for each non-null value, so instances are never shared.
     */
    @Override
    protected VastFractionalProgressTracker.Companion newModel() {
        return new VastFractionalProgressTracker.Companion();
    }
}
