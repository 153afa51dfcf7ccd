/*
 * Gson TypeAdapter for BaseJsonModel, which has no members: any non-null value is written as {},
 * null as JSON null. BaseJsonModel is abstract, so reading has no instance to fill: the object is
 * consumed through BaseJsonModel.readObject and null is returned.
 */
package com.sysator.mi9.result.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sysator.mi9.i.model.BaseJsonModel;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import java.io.IOException;

public final class BaseJsonModelTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIdReader objectReader;

  private FieldNameWriter fieldIds;

  public BaseJsonModelTypeAdapter(Gson gson, FieldIdReader objectReader, FieldNameWriter fieldIds) {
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

    writer.beginObject();

    writer.endObject();
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    if(reader.peek() != JsonToken.NULL) {
      BaseJsonModel.readObject(reader, objectReader);
    } else {
      reader.skipValue();
    }
    return null;
  }
}
