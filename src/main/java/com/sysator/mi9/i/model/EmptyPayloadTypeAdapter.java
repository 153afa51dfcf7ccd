/*
 * Gson TypeAdapter for EmptyPayload, which has no members. Writing emits {} for any non-null
 * object and JSON null otherwise. Reading consumes one JSON object and discards every member,
 * using the FieldIdReader to step through member names.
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

public final class EmptyPayloadTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIdReader objectReader;

  private FieldNameWriter fieldIds;

  public EmptyPayloadTypeAdapter(Gson gson, FieldIdReader objectReader, FieldNameWriter fieldIds) {
    this.gson = gson;
    this.objectReader = objectReader;
    this.fieldIds = fieldIds;
  }

  @Override
  public final void write(JsonWriter writer, Object obj) throws IOException {
    // Null serializes as JSON null, and any other object becomes {} whatever it contains.
    if(obj == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();

    writer.endObject();
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    // A JSON null is consumed and yields null instead of an instance.
    if(reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }

    EmptyPayload obj = new EmptyPayload();

    FieldIdReader objectReader = this.objectReader;

    reader.beginObject();
    while(reader.hasNext()) {
      // Every member is discarded whatever id readFieldId returns, so {"a":1,"b":[2]} reads as a
      // fresh EmptyPayload. Input that is not an object fails at beginObject.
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
