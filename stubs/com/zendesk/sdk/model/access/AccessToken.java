/*
 * Stand-in for the support SDK's (com.zendesk) AccessToken with what the app's optimized adapter
 * calls: a no-argument constructor and toJson$21/fromJson$21, which write and read its string
 * fields (id, accessToken) by field id (10, 24).
 */
package com.zendesk.sdk.model.access;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zendesk.sdk.model.StringFieldModel;

import java.io.IOException;

public class AccessToken extends StringFieldModel {
    public AccessToken() {
        super(10, 24);
    }

    public void toJson$21(Gson gson, JsonWriter out, FieldNameWriter writer) throws IOException {
        writeFields(out,  writer);
    }

    public void fromJson$21(Gson gson, JsonReader in, FieldIdReader reader) throws IOException {
        readFields(in,  reader);
    }
}
