/*
 * Gson TypeAdapter for AttributeToggle, which has the same single-member layout as AttributeFlag:
 * flag under field id 89. Writing emits that one member or JSON null. Reading sets flag only from
 * a non-null id 89 value and ignores all other members.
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

public final class FlagRecordTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIdReader objectReader;

  private FieldNameWriter fieldIds;

  public FlagRecordTypeAdapter(Gson gson, FieldIdReader objectReader, FieldNameWriter fieldIds) {
    this.gson = gson;
    this.objectReader = objectReader;
    this.fieldIds = fieldIds;
  }

  @Override
  public final void write(JsonWriter writer, Object obj) throws IOException {
    // A null AttributeToggle is written as JSON null instead of an object.
    if(obj == null) {
      writer.nullValue();
      return;
    }

    AttributeToggle src = (AttributeToggle) obj;
    FieldNameWriter fieldIds = this.fieldIds;
    writer.beginObject();
    fieldIds.writeFieldName(writer, 89);
    // The same id 89 is used by read below; changing one side without the other would drop flag on
    // a round trip.
    writer.value(src.flag);
    writer.endObject();
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    // Consumes a JSON null and returns null.
    if(reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }

    AttributeToggle obj = new AttributeToggle();

    Gson gson = this.gson;
    FieldIdReader objectReader = this.objectReader;

    reader.beginObject();
    while(reader.hasNext()) {
      int id = objectReader.readFieldId(reader);
      // Null is detected before the switch, because Gson's Boolean adapter would otherwise receive
      // a null token.
      boolean isNull = reader.peek() == JsonToken.NULL;
      switch (id) {
        case 89: {
          if(!isNull) {
            // A value such as {"…":true} under id 89 sets flag to true. A null leaves flag at its
            // default via nextNull.
            obj.flag = (Boolean) gson.getAdapter(Boolean.class).read(reader);
            break;
          }
          reader.nextNull();
          break;
        }
        // Members with other ids are skipped whole, nested content included.
        default: reader.skipValue();
      }
    }
    reader.endObject();
    return obj;
  }
}
