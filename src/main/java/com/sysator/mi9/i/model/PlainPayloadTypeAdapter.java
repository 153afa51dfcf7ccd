/*
 * Gson TypeAdapter for PlainPayload, which has no members. Non-null objects are written as {} and
 * null as JSON null. Reading consumes one JSON object through the FieldIdReader, discards all of
 * its members and returns a new PlainPayload.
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

public final class PlainPayloadTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIdReader objectReader;

  private FieldNameWriter fieldIds;

  public PlainPayloadTypeAdapter(Gson gson, FieldIdReader objectReader, FieldNameWriter fieldIds) {
    this.gson = gson;
    this.objectReader = objectReader;
    this.fieldIds = fieldIds;
  }

  @Override
  public final void write(JsonWriter writer, Object obj) throws IOException {
    // Null becomes JSON null; otherwise an empty object is written regardless of the value passed.
    if(obj == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();

    writer.endObject();
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    // Returns null for a JSON null after consuming it, so a following value can still be read.
    if(reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }

    PlainPayload obj = new PlainPayload();

    FieldIdReader objectReader = this.objectReader;

    reader.beginObject();
    while(reader.hasNext()) {
      // readFieldId advances through each member name, and the value that follows is always
      // skipped. An array or number in place of an object fails at beginObject.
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
