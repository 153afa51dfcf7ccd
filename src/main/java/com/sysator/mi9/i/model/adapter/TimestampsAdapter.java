/*
 * Gson TypeAdapter that moves a ResultEntity to and from a JSON object whose members are addressed
 * by numeric ids: writer.writeFieldName is called with the output and an id before each value, and on input the
 * int from converter.readFieldId picks the case. The ids must match on both sides: 60 abandon, 43
 * abbreviation, 52 activation, 62 accept. Members with any other id are skipped, so extra input members
 * are tolerated.
 */
package com.sysator.mi9.i.model.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sysator.mi9.i.model.EmptyBody;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;

import java.io.IOException;

/**
 * TypeAdapter for {@link ResultEntity}; fields are addressed by numeric id.
 *
 */
public final class TimestampsAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;
  private FieldIdReader converter;
  private FieldNameWriter writer;
  public TimestampsAdapter(Gson gson, FieldIdReader converter, FieldNameWriter writer) {
    this.gson = gson;
    this.converter = converter;
    this.writer = writer;
    
  }
  @Override public void write(JsonWriter out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    final ResultEntity entity = (ResultEntity) value;
    out.beginObject();
    
    {
      // The three times are written without a null check, so their ids always appear; how a null
      // Long is then written is left to the adapter from TypeAdapterResolver.
      final Long it = entity.abandon;
      final FieldNameWriter wtr = writer;
      wtr.writeFieldName(out, 60);
      final Class<Long> fieldType = long.class;
      final TypeAdapter typeAdapter = TypeAdapterResolver.resolveAdapter(gson, fieldType, it);
      typeAdapter.write(out, it);
    }
    
    {
      final Long it = entity.abbreviation;
      final FieldNameWriter wtr = writer;
      wtr.writeFieldName(out, 43);
      final Class<Long> fieldType = long.class;
      final TypeAdapter typeAdapter = TypeAdapterResolver.resolveAdapter(gson, fieldType, it);
      typeAdapter.write(out, it);
    }
    
    {
      final Long it = entity.activation;
      final FieldNameWriter wtr = writer;
      wtr.writeFieldName(out, 52);
      final Class<Long> fieldType = long.class;
      final TypeAdapter typeAdapter = TypeAdapterResolver.resolveAdapter(gson, fieldType, it);
      typeAdapter.write(out, it);
    }
    
    // Only accept is optional on output: when null, neither its id nor a value is written.
    if (entity.accept != null) {
      final String string_attr = entity.accept;
      final FieldNameWriter wtr = writer;
      wtr.writeFieldName(out, 62);
      out.value(string_attr);
    }
    
    out.endObject();
  }
  @Override public Object read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    String text;
    
    final ResultEntity target = new ResultEntity();
    final Gson localGson = gson;
    final FieldIdReader idx = converter;
    in.beginObject();
    while (in.hasNext()) {
      final int field = idx.readFieldId(in);
      // present is taken once per member; a JSON null is always consumed in its case so the next
      // pass starts at the following member.
      final boolean present = in.peek() != JsonToken.NULL;
      switch (field) {
        case 60: 
          if (present) {
            final TypeAdapter<Long> typeAdapter = localGson.getAdapter(Long.class);
            target.abandon = typeAdapter.read(in);
          } else {
            // A null time is consumed without touching the field, which keeps its value from
            // construction or from an earlier member with the same id.
            in.nextNull();
          }
          break;
        case 43: 
          if (present) {
            final TypeAdapter<Long> typeAdapter = localGson.getAdapter(Long.class);
            target.abbreviation = typeAdapter.read(in);
          } else {
            in.nextNull();
          }
          break;
        case 52: 
          if (present) {
            final TypeAdapter<Long> typeAdapter = localGson.getAdapter(Long.class);
            target.activation = typeAdapter.read(in);
          } else {
            in.nextNull();
          }
          break;
        case 62: 
          if (present) {
            // A boolean token becomes the text true or false; other scalars go through nextString,
            // which in Gson also returns numbers as text, while an object or array makes it throw.
            if (in.peek() != JsonToken.BOOLEAN) {
              text = in.nextString();
            } else {
              String boolText;
              boolText = Boolean.toString(in.nextBoolean());
              text = boolText;
            }
            target.accept = text;
          } else {
            // Unlike the time fields, a null accept overwrites any earlier value with null.
            target.accept = null;
            in.nextNull();
          }
          break;
        default: 
          // Unknown ids are discarded through EmptyBody.skip, nested values included.
          EmptyBody.skip(in);
          break;
      }
    }
    in.endObject();
    
    return target;
  }
}
