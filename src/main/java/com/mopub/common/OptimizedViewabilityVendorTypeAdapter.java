/*
 * Optimized type adapter for ViewabilityVendor: vendorKey (119), javascriptResourceUrl (86),
 * verificationParameters (104) and verificationNotExecuted (8).
 */
package com.mopub.common;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.mopub.mobileads.OptimizedVastModelTypeAdapter;

import java.io.IOException;

/**
 * Converts a ViewabilityVendor to and from one JSON object of four string members, each named by
 * its field id, and relies on OptimizedVastModelTypeAdapter for null and object handling.
 * writeBody emits vendorKey, javascriptResourceUrl, verificationParameters and
 * verificationNotExecuted in that order. readField dispatches on the id that the base read loop
 * reads before each value.
 */
public final class OptimizedViewabilityVendorTypeAdapter extends OptimizedVastModelTypeAdapter<ViewabilityVendor> {
    public OptimizedViewabilityVendorTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    @Override
    protected ViewabilityVendor newModel() {
        return new ViewabilityVendor();
    }

    @Override
    protected void writeBody(JsonWriter out, ViewabilityVendor value) throws IOException {
        // The member name comes from this id in the shared field table, so the id written here
        // must match the case below or the value will not read back into the same field.
        writeField(out, 119, String.class, value.vendorKey);
        writeField(out, 86, String.class, value.javascriptResourceUrl);
        writeField(out, 104, String.class, value.verificationParameters);
        writeField(out, 8, String.class, value.verificationNotExecuted);
    }

    @Override
    protected void readField(JsonReader in, int fieldId, ViewabilityVendor model) throws IOException {
        // Only non-null values reach this switch, because the base loop consumes a JSON null
        // member itself and leaves the field unchanged. nextString also accepts a JSON number and
        // returns its text. Any other id is skipped.
        switch (fieldId) {
            case 119: model.vendorKey = in.nextString(); break;
            case 86: model.javascriptResourceUrl = in.nextString(); break;
            case 104: model.verificationParameters = in.nextString(); break;
            case 8: model.verificationNotExecuted = in.nextString(); break;
            default: in.skipValue();
        }
    }
}
