/*
 * A Gson TypeAdapter that reads and writes AccessToken. It hands the stream to the token's own
 * toJson$21 and fromJson$21 methods, together with the Gson instance and the field reader or
 * writer given at construction. Nulls are handled here on both sides, so those methods only ever
 * see real objects.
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

public class OptimizedAccessTokenTypeAdapter extends TypeAdapter implements AdapterFactory {

    private Gson gson;
    private FieldIdReader optimizedJsonReader;
    private FieldNameWriter optimizedJsonWriter;

    public OptimizedAccessTokenTypeAdapter(Gson gson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter){
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Any non-null value that is not an AccessToken fails with ClassCastException at the cast
        // below.
        if (value == null) {
            out.nullValue();
        } else {
            ((AccessToken) value).toJson$21(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // The JSON null token must be consumed by skipValue; otherwise the reader would still be
        // positioned on it.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        // A fresh token is filled in place by fromJson$21 through optimizedJsonReader and then
        // returned.
        AccessToken token = new AccessToken();
        token.fromJson$21(gson, in, optimizedJsonReader);

        return token;
    }
}
