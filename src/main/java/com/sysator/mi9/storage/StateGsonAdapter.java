/*
 * Serializes a Settings2 to a JSON object and back with Gson. Field names are written by
 * FieldNameWriter and come back as integer ids from FieldIdReader. Write and read must agree on
 * four ids: 89 with attributes, 131 with clickToCall, 136 with currentAreaId and 147 with
 * allowPoiOverlaps. Nested values use adapters from the shared Gson instance.
 */
package com.sysator.mi9.storage;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class StateGsonAdapter extends TypeAdapter implements AdapterFactory {
   private Gson gson;
   /**
    * Turns each JSON field name into the integer id that read switches on.
    */
   private FieldIdReader fieldIndexer;
   private FieldNameWriter nameWriter;

   public StateGsonAdapter(Gson gson, FieldIdReader fieldIndexer, FieldNameWriter nameWriter) {
      this.gson = gson;
      this.fieldIndexer = fieldIndexer;
      this.nameWriter = nameWriter;
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      if (value == null) {
         writer.nullValue();
      } else {
         Settings2 settings = (Settings2)value;
         Gson gson = this.gson;
         FieldNameWriter nameWriter = this.nameWriter;
         writer.beginObject();
         // Fields are written in the order 89, 147, 131, 136; read accepts them in any order.
         nameWriter.writeFieldName(writer, 89);
         writer.value(settings.attributes);
         nameWriter.writeFieldName(writer, 147);
         // The long-valued properties go through an adapter chosen by TypeAdapterResolver from
         // Long.TYPE and the value, while attributes is written directly.
         TypeAdapterResolver.resolveAdapter(gson, Long.TYPE, settings.allowPoiOverlaps).write(writer, settings.allowPoiOverlaps);
         nameWriter.writeFieldName(writer, 131);
         TypeAdapterResolver.resolveAdapter(gson, Long.TYPE, settings.clickToCall).write(writer, settings.clickToCall);
         nameWriter.writeFieldName(writer, 136);
         TypeAdapterResolver.resolveAdapter(gson, Long.TYPE, settings.currentAreaId).write(writer, settings.currentAreaId);
         writer.endObject();
      }
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         reader.skipValue();
         return null;
      }
      // Properties absent from the JSON keep whatever a new Settings2 holds.
      Settings2 settings = new Settings2();
      Gson gson = this.gson;
      FieldIdReader fieldIndexer = this.fieldIndexer;
      reader.beginObject();

      while (reader.hasNext()) {
         int fieldId = fieldIndexer.readFieldId(reader);
         boolean hasValue;
         // hasValue is taken before the switch because a null token has to be consumed with
         // nextNull instead of an adapter read.
         if (reader.peek() != JsonToken.NULL) {
            hasValue = true;
         } else {
            hasValue = false;
         }

         // Known fields with a JSON null fall through and the null is consumed below.
         switch(fieldId) {
         case 89: {
            if (hasValue) {
               settings.attributes = (Boolean)gson.getAdapter(Boolean.class).read(reader);
               continue;
            }
            break;
         }
         case 131: {
            if (hasValue) {
               settings.clickToCall = (Long)gson.getAdapter(Long.class).read(reader);
               continue;
            }
            break;
         }
         case 136: {
            if (hasValue) {
               settings.currentAreaId = (Long)gson.getAdapter(Long.class).read(reader);
               continue;
            }
            break;
         }
         case 147: {
            if (hasValue) {
               settings.allowPoiOverlaps = (Long)gson.getAdapter(Long.class).read(reader);
               continue;
            }
            break;
         }
         // Unknown ids are skipped whole, null or not, so extra fields are ignored.
         default:
            reader.skipValue();
            continue;
         }

         // Reached only through break: a field with value null whose name reads as id 131 leaves
         // clickToCall unchanged, and its null is consumed here.
         reader.nextNull();
      }

      reader.endObject();
      return settings;
   }
}
