/*
 * Model for a JSON value whose content is discarded; skip drops the reader's next value whole, and
 * EmptyModelAdapter produces instances of it.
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
public class EmptyModel extends BaseJsonModel {
  public static void skip (JsonReader reader) throws IOException {
    reader.skipValue();
  }

  public EmptyModel() {
    super((byte) 0);
  }
}
