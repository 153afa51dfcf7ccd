/*
 * Casts a CreateIndex reply to JsonParser2 and keeps only its payload string, which
 * IndexManager.createIndex returns to the caller as its string result.
 */
package com.sysator.cor3sdk.objects.index;

import com.sysator.cor3sdk.format.JsonParser2;

import io.reactivex.functions.Function;

final class CreateIndexMapper<T, R> implements Function {
  CreateIndexMapper() {
  }

  @Override
  public final Object apply(Object it) {
    JsonParser2 parser = (JsonParser2)it;
    return parser.getPayloadString();
  }

  public static final CreateIndexMapper INSTANCE;

  static {
    CreateIndexMapper instance = new CreateIndexMapper();
    INSTANCE = instance;
  }
}
