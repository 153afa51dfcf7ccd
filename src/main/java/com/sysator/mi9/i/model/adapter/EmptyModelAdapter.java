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

import java.io.IOException;

/**
 * TypeAdapter for {@link EmptyModel}; all fields are skipped.
 *
 */
public final class EmptyModelAdapter extends TypeAdapter implements g.a.a.f_2 {
  private Gson gson;
  private g.a.a.b_2 converter;
  private g.a.a.d_2 writer;
  public EmptyModelAdapter(Gson gson, g.a.a.b_2 converter, g.a.a.d_2 writer) {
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
    final g.a.a.b_2 idx = converter;
    in.beginObject();
    while (in.hasNext()) {
      idx.a(in);
      // Member values are skipped whole, so the returned EmptyModel is the same however large or
      // nested the input is.
      in.skipValue();
    }
    in.endObject();
    
    return target;
  }
}
