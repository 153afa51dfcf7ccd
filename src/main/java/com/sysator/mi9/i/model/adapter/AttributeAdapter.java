/*
 * Gson TypeAdapter for ToggleAttributes that carries its one boolean under field id 89, through
 * writer.a on output and the result of converter.a on input. The flag is always written, as a
 * primitive has no null; members with other ids are skipped.
 */
package com.sysator.mi9.i.model.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * TypeAdapter for {@link ToggleAttributes}; fields are addressed by numeric id.
 *
 */
public final class AttributeAdapter extends TypeAdapter implements g.a.a.f_2 {
  private Gson gson;
  private g.a.a.b_2 converter;
  private g.a.a.d_2 writer;
  public AttributeAdapter(Gson gson, g.a.a.b_2 converter, g.a.a.d_2 writer) {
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
    final g.a.a.d_2 wtr = writer;
    wtr.a(out, 89);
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
    final g.a.a.b_2 idx = converter;
    in.beginObject();
    while (in.hasNext()) {
      final int field = idx.a(in);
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
