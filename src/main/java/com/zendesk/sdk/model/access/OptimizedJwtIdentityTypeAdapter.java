/*
 * A Gson adapter for JwtIdentity that leaves field-level work to the identity's toJson$43 and
 * fromJson$43, passing in the Gson instance and the reader or writer stored at construction. The
 * adapter itself only maps JSON null to Java null and back.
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

public class OptimizedJwtIdentityTypeAdapter extends TypeAdapter implements AdapterFactory {

    private Gson gson;
    private FieldIdReader optimizedJsonReader;
    private FieldNameWriter optimizedJsonWriter;

    public OptimizedJwtIdentityTypeAdapter(Gson gson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter){
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // A null value becomes JSON null. Anything else is cast to JwtIdentity, so other types
        // fail with ClassCastException.
        if (value == null) {
            out.nullValue();
        } else {
            ((JwtIdentity) value).toJson$43(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // Peeking does not consume the token, so skipValue is needed to step past the null before
        // returning.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        // The new identity is populated in place by fromJson$43 using optimizedJsonReader.
        JwtIdentity identity = new JwtIdentity();
        identity.fromJson$43(gson, in, optimizedJsonReader);

        return identity;
    }
}
