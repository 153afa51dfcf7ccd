/*
 * Abstract base for JSON model types, with a byte constructor that simply delegates to the no-arg
 * one. It also has a static helper that consumes an entire JSON object through a FieldIdReader
 * while keeping none of its values.
 */
package com.sysator.mi9.i.model;

import com.google.gson.stream.JsonReader;

import app.json.adapters.FieldIdReader;

import java.io.IOException;

public abstract class BaseJsonModel {
  // Reads the field ids of a JSON object and skips all of their values.
  public static void readObject(JsonReader reader, FieldIdReader objectReader) throws IOException {
    reader.beginObject();
    while(reader.hasNext()) {
      int id = objectReader.readFieldId(reader);
      switch (id) {
        default: {
          reader.skipValue();
        }
      }
    }
    reader.endObject();
  }

  public BaseJsonModel() {
  }

  public BaseJsonModel(byte b) {
    this();
  }
}
