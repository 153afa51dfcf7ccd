/*
 * Model for a JSON value whose content is not kept; skip discards the reader's next value whole,
 * nested arrays and objects included.
 */
package com.sysator.mi9.i.model;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Used to deserialize an uninteresting response body subtree.
 *
 */
@SuppressWarnings("unused")
public class EmptyBody extends BaseJsonModel {
  public static void skip (JsonReader reader) throws IOException {
    reader.skipValue();
  }

  public EmptyBody() {
    super((byte) 0);
  }
}
