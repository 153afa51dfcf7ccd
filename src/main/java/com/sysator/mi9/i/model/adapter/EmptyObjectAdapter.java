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

import java.io.IOException;

/**
 * TypeAdapter for {@link EmptyObject}; all fields are skipped.
 *
 */
public final class EmptyObjectAdapter extends TypeAdapter implements g.a.a.f_2 {
  private Gson gson;
  private g.a.a.b_2 converter;
  private g.a.a.d_2 writer;
  public EmptyObjectAdapter(Gson gson, g.a.a.b_2 converter, g.a.a.d_2 writer) {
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
    final g.a.a.b_2 idx = converter;
    // A token other than null or the start of an object makes beginObject throw
    // IllegalStateException.
    in.beginObject();
    while (in.hasNext()) {
      idx.a(in);
      in.skipValue();
    }
    in.endObject();
    
    return target;
  }
}
