/*
 * Function object that calls resolve with a fixed query on each incoming Resolver; other inputs
 * throw ClassCastException.
 */
package com.sysator.common.services.refresh;

import io.reactivex.functions.Function;

final class ResolveByName<T> implements Function {

  final String query;

  @Override
  public final Object apply(Object obj) {
    return ((Resolver) obj).resolve(query);
  }

  ResolveByName(String str) {
    query = str;
  }
}
