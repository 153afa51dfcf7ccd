/*
 * Stand-in for the support SDK's (com.zendesk) AnonymousIdentity with what the app's optimized
 * adapter calls: a no-argument constructor and toJson$61/fromJson$61, which write and read its
 * string fields (name, email, externalId, sdkGuid) by field id (125, 58, 159, 162).
 */
package com.zendesk.sdk.model.access;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zendesk.sdk.model.StringFieldModel;

import java.io.IOException;

public class AnonymousIdentity extends StringFieldModel {
    public AnonymousIdentity() {
        super(125, 58, 159, 162);
    }

    public void toJson$61(Gson gson, JsonWriter out, FieldNameWriter writer) throws IOException {
        writeFields(out,  writer);
    }

    public void fromJson$61(Gson gson, JsonReader in, FieldIdReader reader) throws IOException {
        readFields(in,  reader);
    }
}
