/*
 * Gson TypeAdapter for BootState with two optional string fields, abort under id 120 and appBoot
 * under id 129, written through writer.writeFieldName and matched on read against the result of converter.readFieldId.
 * Each field is written only when non-null, so a BootState with both null writes {}. Other ids are
 * skipped.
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
 * TypeAdapter for {@link BootState}; fields are addressed by numeric id.
 *
 */
public final class PairAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;
  private FieldIdReader converter;
  private FieldNameWriter writer;
  public PairAdapter(Gson gson, FieldIdReader converter, FieldNameWriter writer) {
    this.gson = gson;
    this.converter = converter;
    this.writer = writer;
    
  }
  @Override public void write(JsonWriter out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    final BootState state = (BootState) value;
    out.beginObject();
    
    if (state.abort != null) {
      final String string_attr = state.abort;
      final FieldNameWriter wtr = writer;
      wtr.writeFieldName(out, 120);
      out.value(string_attr);
    }
    
    if (state.appBoot != null) {
      final String string_attr_0 = state.appBoot;
      final FieldNameWriter wtr = writer;
      wtr.writeFieldName(out, 129);
      out.value(string_attr_0);
    }
    
    out.endObject();
  }
  @Override public Object read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    String text;
    
    final BootState target = new BootState();
    final FieldIdReader idx = converter;
    in.beginObject();
    while (in.hasNext()) {
      final int field = idx.readFieldId(in);
      final boolean present = in.peek() != JsonToken.NULL;
      switch (field) {
        case 120: 
          if (present) {
            // A boolean token becomes the text true or false; strings and numbers come through
            // nextString, and an object or array there throws, ending the read.
            if (in.peek() != JsonToken.BOOLEAN) {
              text = in.nextString();
            } else {
              String boolText;
              boolText = Boolean.toString(in.nextBoolean());
              text = boolText;
            }
            target.abort = text;
          } else {
            // JSON null clears the field; when an id repeats, the last member wins.
            target.abort = null;
            in.nextNull();
          }
          break;
        case 129: 
          if (present) {
            if (in.peek() != JsonToken.BOOLEAN) {
              text = in.nextString();
            } else {
              String boolText;
              boolText = Boolean.toString(in.nextBoolean());
              text = boolText;
            }
            // text is shared by both cases but is set on every path that reaches an assignment, so
            // no value carries over from the abort case.
            target.appBoot = text;
          } else {
            target.appBoot = null;
            in.nextNull();
          }
          break;
        default: 
          in.skipValue();
          break;
      }
    }
    in.endObject();
    
    return target;
  }
}
