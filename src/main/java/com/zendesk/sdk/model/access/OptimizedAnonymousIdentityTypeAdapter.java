/*
 * Serializes AnonymousIdentity with Gson by delegating to the identity's own toJson$61 and
 * fromJson$61 methods. It passes along the stored Gson instance plus the FieldNameWriter or
 * FieldIdReader. JSON null maps to a Java null in both directions, so the model methods are never
 * called for it.
 */
package com.zendesk.sdk.model.access;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import java.io.IOException;

public class OptimizedAnonymousIdentityTypeAdapter extends TypeAdapter implements AdapterFactory {

    private Gson gson;
    private FieldIdReader optimizedJsonReader;
    private FieldNameWriter optimizedJsonWriter;

    public OptimizedAnonymousIdentityTypeAdapter(Gson gson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter){
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // A Java null is written as JSON null. Any other value is cast to AnonymousIdentity, and a
        // different type throws ClassCastException.
        if (value == null) {
            out.nullValue();
        } else {
            ((AnonymousIdentity) value).toJson$61(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // skipValue consumes the null token, so the stream moves past it before null is returned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        // An empty identity is created, then populated by fromJson$61 reading through
        // optimizedJsonReader.
        AnonymousIdentity identity = new AnonymousIdentity();
        identity.fromJson$61(gson, in, optimizedJsonReader);

        return identity;
    }
}
