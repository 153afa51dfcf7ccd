/*
 * Gson TypeAdapter for IgnoredPayload that writes every non-null value as {} and null as JSON
 * null. When reading, it returns a new IgnoredPayload after consuming one JSON object member by
 * member through the FieldIdReader and keeping nothing.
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

public final class IgnoredPayloadTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIdReader objectReader;

  private FieldNameWriter fieldIds;

  public IgnoredPayloadTypeAdapter(Gson gson, FieldIdReader objectReader, FieldNameWriter fieldIds) {
    this.gson = gson;
    this.objectReader = objectReader;
    this.fieldIds = fieldIds;
  }

  @Override
  public final void write(JsonWriter writer, Object obj) throws IOException {
    // The object's contents are never inspected; only whether it is null decides between null and
    // {}.
    if(obj == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();

    writer.endObject();
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    // A JSON null is consumed here so the reader stays positioned correctly, and the call returns
    // null.
    if(reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }

    IgnoredPayload obj = new IgnoredPayload();

    FieldIdReader objectReader = this.objectReader;

    reader.beginObject();
    while(reader.hasNext()) {
      // No id has a case, so each member value is skipped whole. For example, {"x":{"y":1}}
      // consumes the nested object and yields an empty IgnoredPayload.
      int id = objectReader.readFieldId(reader);
      switch (id) {
        default: {
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    return obj;
  }
}
