/*
 * Gson TypeAdapter for EmptyBody that writes any non-null value as {} and null as JSON null. When
 * reading, it consumes one JSON object, discards every member the FieldIdReader walks past and
 * returns a new EmptyBody.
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

public final class EmptyRecordTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIdReader objectReader;

  private FieldNameWriter fieldIds;

  public EmptyRecordTypeAdapter(Gson gson, FieldIdReader objectReader, FieldNameWriter fieldIds) {
    this.gson = gson;
    this.objectReader = objectReader;
    this.fieldIds = fieldIds;
  }

  @Override
  public final void write(JsonWriter writer, Object obj) throws IOException {
    // Only nullness matters here; every non-null value produces the same empty object.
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

    EmptyBody obj = new EmptyBody();

    FieldIdReader objectReader = this.objectReader;

    reader.beginObject();
    while(reader.hasNext()) {
      // Every member is skipped whatever its id, so any well-formed object reads as a fresh
      // EmptyBody with nothing set.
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
