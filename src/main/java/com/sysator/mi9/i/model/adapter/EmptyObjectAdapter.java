/*
 * Gson TypeAdapter that writes any non-null value as {} and reads any JSON object into a new
 * EmptyObject, keeping none of its members.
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
 * TypeAdapter for {@link EmptyObject}; all fields are skipped.
 *
 */
public final class EmptyObjectAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;
  private FieldIdReader converter;
  private FieldNameWriter writer;
  public EmptyObjectAdapter(Gson gson, FieldIdReader converter, FieldNameWriter writer) {
    this.gson = gson;
    this.converter = converter;
    this.writer = writer;
    
  }
  @Override public void write(JsonWriter out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // Nothing goes between the braces, and value is never cast, so the write succeeds for any
    // object type.
    out.beginObject();
    
    out.endObject();
  }
  @Override public Object read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    
    final EmptyObject target = new EmptyObject();
    final FieldIdReader idx = converter;
    // A token other than null or the start of an object makes beginObject throw
    // IllegalStateException.
    in.beginObject();
    while (in.hasNext()) {
      idx.readFieldId(in);
      in.skipValue();
    }
    in.endObject();
    
    return target;
  }
}
