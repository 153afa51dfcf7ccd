/*
 * Gson TypeAdapter that maps DownloadState to a JSON object whose member names are written and
 * read through numeric ids: 89 for attributes, 167 for append, 53 for current and 2 for
 * downloadFile. write emits all four members in that order through the FieldNameWriter. read uses
 * the FieldIdReader to turn each member name back into an id, fills the matching field and skips
 * any member it does not recognise. The same id must be used on both sides for a value to
 * round-trip.
 */
package com.sysator.mi9.i.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;

import java.io.IOException;

public final class TransferRecordTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIdReader objectReader;

  private FieldNameWriter fieldIds;

  public TransferRecordTypeAdapter(Gson gson, FieldIdReader objectReader, FieldNameWriter fieldIds) {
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

    // The cast throws ClassCastException if this adapter is given anything other than a
    // DownloadState.
    DownloadState src = (DownloadState) obj;
    Gson gson = this.gson;
    FieldNameWriter fieldIds = this.fieldIds;
    writer.beginObject();
    fieldIds.writeFieldName(writer, 89);
    writer.value(src.attributes);
    fieldIds.writeFieldName(writer, 167);
    // append and downloadFile are written by whatever adapter TypeAdapterResolver selects for
    // long, while attributes and current are written directly.
    TypeAdapterResolver.resolveAdapter(gson, long.class, src.append).write(writer, src.append);
    fieldIds.writeFieldName(writer, 53);
    // current is boxed so that the Number overload of writer.value is used.
    writer.value(Integer.valueOf(src.current));
    fieldIds.writeFieldName(writer, 2);
    TypeAdapterResolver.resolveAdapter(gson, long.class, src.downloadFile).write(writer, src.downloadFile);
    writer.endObject();
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    if(reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }

    // Members missing from the input leave DownloadState's defaults in place: false, 0, 0 and 0.
    DownloadState obj = new DownloadState();

    Gson gson = this.gson;
    FieldIdReader objectReader = this.objectReader;

    reader.beginObject();
    while(reader.hasNext()) {
      int id = objectReader.readFieldId(reader);
      // Null is checked after the name is read, so a member such as current:null is consumed with
      // nextNull and leaves the field at its default rather than failing on unboxing.
      boolean isNull = reader.peek() == JsonToken.NULL;
      switch (id) {
        case 89: {
          if(!isNull) {
            obj.attributes = (Boolean) gson.getAdapter(Boolean.class).read(reader);
            break;
          }
          reader.nextNull();
          break;
        }
        case 167: {
          if(!isNull) {
            obj.append = (Long) gson.getAdapter(Long.class).read(reader);
            break;
          }
          reader.nextNull();
          break;
        }
        case 53: {
          if(!isNull) {
            try {
              // nextInt rejects values that are not exact ints, such as 2.5. Its
              // NumberFormatException is rethrown as JsonSyntaxException, so callers see a Gson
              // parse error.
              obj.current = reader.nextInt();
              break;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          reader.nextNull();
          break;
        }
        case 2: {
          if(!isNull) {
            obj.downloadFile = (Long) gson.getAdapter(Long.class).read(reader);
            break;
          }
          reader.nextNull();
          break;
        }
        // Unknown ids are skipped, so extra members in the input are tolerated.
        default: reader.skipValue();
      }
    }
    reader.endObject();
    return obj;
  }
}
