/*
 * Stand-in helper for the support SDK's (com.zendesk) small models that the optimized adapters
 * call (AccessToken, AnonymousIdentity, JwtIdentity, PushRegistrationResponse): each holds a few
 * string fields, written and read by field id like the settings models of the app. Null fields are
 * left out; unknown ids and nulls are skipped.
 */
package com.zendesk.sdk.model;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class StringFieldModel {
    private final int[] fieldIds;
    protected final String[] values;

    protected StringFieldModel(int... fieldIds) {
        this.fieldIds = fieldIds;
        this.values = new String[fieldIds.length];
    }

    protected final void writeFields(JsonWriter out, FieldNameWriter writer) throws IOException {
        out.beginObject();
        for (int i = 0; i < fieldIds.length; i++) {
            if (values[i] != null) {
                writer.writeFieldName(out, fieldIds[i]);
                out.value(values[i]);
            }
        }
        out.endObject();
    }

    protected final void readFields(JsonReader in, FieldIdReader reader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldId = reader.readFieldId(in);
            int i = 0;
            while (i < fieldIds.length && fieldIds[i] != fieldId) i++;
            if (i == fieldIds.length || in.peek() == JsonToken.NULL) {
                in.skipValue();
            } else {
                values[i] = in.nextString();
            }
        }
        in.endObject();
    }
}
