/*
 * Gson adapter for a record with no serialized content: any non-null object is written as an empty
 * JSON object, and reading builds a fresh DefaultRecord while discarding every member of the
 * incoming object.
 */
package com.sysator.mi9.result;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import java.io.IOException;

public final class EmptyTypeAdapter extends TypeAdapter implements AdapterFactory {

    private Gson gs;
    private FieldIdReader ns;
    private FieldNameWriter nw;

    public EmptyTypeAdapter(final Gson gson, final FieldIdReader fieldIdReader, final FieldNameWriter fieldNameWriter)  {
        this.gs = gson;
        this.ns = fieldIdReader;
        this.nw = fieldNameWriter;
    }

    public final void write(final JsonWriter out, final Object object)
            throws IOException {
        if (object == null) {
            out.nullValue();
            return;
        }

        // The object's contents are never inspected, so any non-null input yields {}.
        out.beginObject();
        out.endObject();
    }

    public final Object read(final JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        final DefaultRecord intermediate = new DefaultRecord();
        final FieldIdReader ns = this.ns;
        in.beginObject();
        while (in.hasNext()) {
            // The key is read and its id dropped; this moves the reader onto the value, so
            // skipValue discards the value rather than the name.
            ns.readFieldId(in);
            in.skipValue();
        }
        in.endObject();
        return intermediate;
    }
}
