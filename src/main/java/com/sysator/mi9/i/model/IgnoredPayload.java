/*
 * A field-less model whose static skip consumes one whole JSON value of any type, including nested
 * content.
 */
package com.sysator.mi9.i.model;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public class IgnoredPayload extends BaseJsonModel {
  public static void skip(JsonReader reader) throws IOException {
    reader.skipValue();
  }

  public IgnoredPayload() {
    super((byte) 0);
  }
}
