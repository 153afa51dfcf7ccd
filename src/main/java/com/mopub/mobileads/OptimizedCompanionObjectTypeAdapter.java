/*
 * Shared body of the optimized type adapters for the VAST models' Kotlin companion objects, which
 * have no serialised fields: written as {} and read past, every member skipped.
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class OptimizedCompanionObjectTypeAdapter<T> extends OptimizedVastModelTypeAdapter<T> {
    protected OptimizedCompanionObjectTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    @Override
    protected void writeBody(JsonWriter out, T value) {
    }

    @Override
    protected void readField(JsonReader in, int fieldId, T model) throws IOException {
        in.skipValue();
    }
}
