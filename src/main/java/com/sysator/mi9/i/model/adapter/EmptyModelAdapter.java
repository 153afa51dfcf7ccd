/*
 * Gson TypeAdapter pairing with EmptyModel: output is {} for any non-null value, and input must be
 * an object or null, read member by member and thrown away.
 */
package com.sysator.mi9.i.model.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import java.io.IOException;

/**
 * TypeAdapter for {@link EmptyModel}; all fields are skipped.
 *
 */
public final class EmptyModelAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;
  private FieldIdReader converter;
  private FieldNameWriter writer;
  public EmptyModelAdapter(Gson gson, FieldIdReader converter, FieldNameWriter writer) {
    this.gson = gson;
    this.converter = converter;
    this.writer = writer;
    
  }
  @Override public void write(JsonWriter out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    
    out.endObject();
  }
  @Override public Object read(JsonReader in) throws IOException {
    // JSON null maps both ways: a null value writes null, and a null token reads back as null
    // rather than an EmptyModel.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    
    final EmptyModel target = new EmptyModel();
    final FieldIdReader idx = converter;
    in.beginObject();
    while (in.hasNext()) {
      idx.readFieldId(in);
      // Member values are skipped whole, so the returned EmptyModel is the same however large or
      // nested the input is.
      in.skipValue();
    }
    in.endObject();
    
    return target;
  }
}
