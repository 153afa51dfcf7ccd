/*
 * Shared body of the optimized type adapters for the VAST models' enums: a constant is written as
 * the JSON string of its field-table entry (FieldNameWriter.writeValue) and read back through
 * FieldIdReader.readIndexOfValue; a string that names no constant reads as null.
 */
package com.mopub.mobileads;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class OptimizedVastEnumTypeAdapter<E extends Enum<E>> extends TypeAdapter<E> implements AdapterFactory {
    private final FieldIdReader fieldIdReader;
    private final FieldNameWriter fieldNameWriter;
    private final E[] constants;
    /** Field-table id of each constant, in the order of constants. */
    private final int[] valueIds;

    protected OptimizedVastEnumTypeAdapter(FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter, E[] constants, int... valueIds) {
        this.fieldIdReader = fieldIdReader;
        this.fieldNameWriter = fieldNameWriter;
        this.constants = constants;
        this.valueIds = valueIds;
    }

    @Override
    public void write(JsonWriter out, E value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            fieldNameWriter.writeValue(out, valueIds[value.ordinal()]);
        }
    }

    @Override
    public E read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        int valueId = fieldIdReader.readIndexOfValue(in);
        for (int i = 0; i < valueIds.length; i++) {
            if (valueIds[i] == valueId) return constants[i];
        }
        return null;
    }
}
