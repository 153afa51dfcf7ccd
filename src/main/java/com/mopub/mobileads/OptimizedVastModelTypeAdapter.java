/*
 * Shared body of the optimized type adapters for the ad SDK's VAST models (the OptimizedVast…
 * adapters that OptimizedTypeAdapterFactory names): a model is one JSON object whose members are
 * named by field id through the FieldNameWriter and FieldIdReader. write gives JSON null for null
 * and otherwise the members of writeBody; read gives null for JSON null, otherwise a new model
 * filled by readField for each member. A JSON null member leaves the field as it is; unknown ids
 * are skipped.
 */
package com.mopub.mobileads;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class OptimizedVastModelTypeAdapter<T> extends TypeAdapter<T> implements AdapterFactory {
    protected final Gson gson;
    private final FieldIdReader fieldIdReader;
    private final FieldNameWriter fieldNameWriter;

    protected OptimizedVastModelTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIdReader = fieldIdReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    protected abstract T newModel();

    protected abstract void writeBody(JsonWriter out, T value) throws IOException;

    /** Reads the value of the member with this field id into model; skips it if the id is not one of its fields. */
    protected abstract void readField(JsonReader in, int fieldId, T model) throws IOException;

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        writeBody(out, value);
        out.endObject();
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        T model = newModel();
        in.beginObject();
        while (in.hasNext()) {
            int fieldId = fieldIdReader.readFieldId(in);
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                readField(in, fieldId, model);
            }
        }
        in.endObject();
        return model;
    }

    /** Writes the member name of fieldId, then value through the host Gson's adapter for type. */
    protected final <V> void writeField(JsonWriter out, int fieldId, TypeToken<V> type, V value) throws IOException {
        fieldNameWriter.writeFieldName(out, fieldId);
        gson.getAdapter(type).write(out, value);
    }

    protected final <V> void writeField(JsonWriter out, int fieldId, Class<V> type, V value) throws IOException {
        writeField(out, fieldId, TypeToken.get(type), value);
    }

    protected final <V> V readValue(JsonReader in, TypeToken<V> type) throws IOException {
        return gson.getAdapter(type).read(in);
    }

    protected final <V> V readValue(JsonReader in, Class<V> type) throws IOException {
        return gson.getAdapter(type).read(in);
    }
}
