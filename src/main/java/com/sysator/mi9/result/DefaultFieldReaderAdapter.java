/*
 * Gson adapter for DefaultFieldReader that carries no data in either direction. Writing emits an
 * empty JSON object, or null for a null value. Reading consumes one whole JSON object and discards
 * every entry. A JSON null maps to a Java null both ways, so a null round-trips as null.
 */
package com.sysator.mi9.result;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DefaultFieldReaderAdapter extends TypeAdapter<Object> implements AdapterFactory {
    private Gson gson;
    private FieldIdReader fieldIndexer;
    private FieldNameWriter nameWriter;

    public DefaultFieldReaderAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIndexer = fieldIdReader;
        this.nameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A fresh empty instance is returned for any non-null object, so both {"a":1,"b":[2]} and
        // {} read to an equal, empty DefaultFieldReader.
        DefaultFieldReader defaultFieldReader = new DefaultFieldReader();
        FieldIdReader fieldIdReader = this.fieldIndexer;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The returned id is discarded. Each entry's value is then passed over with skipValue,
            // nested arrays and objects included.
            fieldIdReader.readFieldId(jsonReader);
            jsonReader.skipValue();
        }
        jsonReader.endObject();
        return defaultFieldReader;
    }
}
