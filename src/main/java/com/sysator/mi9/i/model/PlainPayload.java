/*
 * A field-less model whose static skip consumes one complete JSON value, nested or not.
 */
package com.sysator.mi9.i.model;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public class PlainPayload extends BaseJsonModel {
  public static void skip(JsonReader reader) throws IOException {
    reader.skipValue();
  }

  public PlainPayload() {
    super((byte) 0);
  }
}
