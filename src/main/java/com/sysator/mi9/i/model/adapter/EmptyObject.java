/*
 * Model for a JSON subtree whose content is not kept; skip drops the reader's next value whole,
 * and EmptyObjectAdapter builds instances.
 */
package com.sysator.mi9.i.model.adapter;

import com.google.gson.stream.JsonReader;
import com.sysator.mi9.i.model.BaseJsonModel;

import java.io.IOException;

/**
 * Used to deserialize an uninteresting response body subtree.
 *
 */
@SuppressWarnings("unused")
public class EmptyObject extends BaseJsonModel {
  public static void skip (JsonReader reader) throws IOException {
    reader.skipValue();
  }

  public EmptyObject() {
    super((byte) 0);
  }
}
