/*
 * Stand-in for the support SDK's (com.zendesk) PushRegistrationResponse with what the app's
 * optimized adapter calls: a no-argument constructor and toJson$10/fromJson$10, which write and
 * read its string fields (identifier, locale) by field id (17, 132).
 */
package com.zendesk.sdk.model.push;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zendesk.sdk.model.StringFieldModel;

import java.io.IOException;

public class PushRegistrationResponse extends StringFieldModel {
    public PushRegistrationResponse() {
        super(17, 132);
    }

    public void toJson$10(Gson gson, JsonWriter out, FieldNameWriter writer) throws IOException {
        writeFields(out,  writer);
    }

    public void fromJson$10(Gson gson, JsonReader in, FieldIdReader reader) throws IOException {
        readFields(in,  reader);
    }
}
