/*
 * Gson TypeAdapter for ToggleAttributes that carries its one boolean under field id 89, through
 * writer.writeFieldName on output and the result of converter.readFieldId on input. The flag is always written, as a
 * primitive has no null; members with other ids are skipped.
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
 * TypeAdapter for {@link ToggleAttributes}; fields are addressed by numeric id.
 *
 */
public final class AttributeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;
  private FieldIdReader converter;
  private FieldNameWriter writer;
  public AttributeAdapter(Gson gson, FieldIdReader converter, FieldNameWriter writer) {
    this.gson = gson;
    this.converter = converter;
    this.writer = writer;
    
  }
  @Override public void write(JsonWriter out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    final ToggleAttributes attributes = (ToggleAttributes) value;
    out.beginObject();
    
    final boolean boolean_attr = attributes.flag;
    final FieldNameWriter wtr = writer;
    wtr.writeFieldName(out, 89);
    out.value(boolean_attr);
    
    out.endObject();
  }
  @Override public Object read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    
    final ToggleAttributes target = new ToggleAttributes();
    final Gson localGson = gson;
    final FieldIdReader idx = converter;
    in.beginObject();
    while (in.hasNext()) {
      final int field = idx.readFieldId(in);
      final boolean present = in.peek() != JsonToken.NULL;
      switch (field) {
        case 89: 
          if (present) {
            final TypeAdapter<Boolean> typeAdapter = localGson.getAdapter(Boolean.class);
            // Gson's Boolean adapter is only reached for non-null tokens, so unboxing into the
            // primitive field never meets null.
            target.flag = typeAdapter.read(in);
          } else {
            // A null flag is consumed and the field keeps its prior value: false from construction
            // unless an earlier id 89 member set it.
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
