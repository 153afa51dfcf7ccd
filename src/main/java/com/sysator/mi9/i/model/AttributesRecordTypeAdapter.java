/*
 * Gson TypeAdapter for AttributeFlag, a one-member object whose flag is written and read under
 * field id 89. write emits only that member. read assigns flag when id 89 carries a non-null value
 * and skips every other member.
 */
package com.sysator.mi9.i.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import java.io.IOException;

public final class AttributesRecordTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIdReader objectReader;

  private FieldNameWriter fieldIds;

  public AttributesRecordTypeAdapter(Gson gson, FieldIdReader objectReader, FieldNameWriter fieldIds) {
    this.gson = gson;
    this.objectReader = objectReader;
    this.fieldIds = fieldIds;
  }

  @Override
  public final void write(JsonWriter writer, Object obj) throws IOException {
    if(obj == null) {
      writer.nullValue();
      return;
    }

    AttributeFlag src = (AttributeFlag) obj;
    FieldNameWriter fieldIds = this.fieldIds;
    writer.beginObject();
    fieldIds.writeFieldName(writer, 89);
    // Only flag is serialized, so nothing else on AttributeFlag survives a round trip.
    writer.value(src.flag);
    writer.endObject();
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    // A JSON null is consumed and yields null rather than an AttributeFlag.
    if(reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }

    AttributeFlag obj = new AttributeFlag();

    Gson gson = this.gson;
    FieldIdReader objectReader = this.objectReader;

    reader.beginObject();
    while(reader.hasNext()) {
      int id = objectReader.readFieldId(reader);
      // Peeked before dispatch so that a null value under id 89 can be consumed without reading it
      // as a Boolean.
      boolean isNull = reader.peek() == JsonToken.NULL;
      switch (id) {
        case 89: {
          if(!isNull) {
            // Read through Gson's Boolean adapter. A null member instead goes to nextNull below
            // and leaves flag at the new object's default.
            obj.flag = (Boolean) gson.getAdapter(Boolean.class).read(reader);
            break;
          }
          reader.nextNull();
          break;
        }
        // Any id other than 89 has its whole value skipped, so unrelated members cannot fail the
        // read.
        default: reader.skipValue();
      }
    }
    reader.endObject();
    return obj;
  }
}
