/*
 * Stand-in for the support SDK's (com.zendesk) JwtIdentity with what the app's optimized adapter
 * calls: a no-argument constructor and toJson$43/fromJson$43, which write and read its string
 * fields (token) by field id (73).
 */
package com.zendesk.sdk.model.access;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zendesk.sdk.model.StringFieldModel;

import java.io.IOException;

public class JwtIdentity extends StringFieldModel {
    public JwtIdentity() {
        super(73);
    }

    public void toJson$43(Gson gson, JsonWriter out, FieldNameWriter writer) throws IOException {
        writeFields(out,  writer);
    }

    public void fromJson$43(Gson gson, JsonReader in, FieldIdReader reader) throws IOException {
        readFields(in,  reader);
    }
}
