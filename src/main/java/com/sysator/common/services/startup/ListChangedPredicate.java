/*
 * Returns true when the second list of the pair, the old ids, lacks some id of the first, the
 * added ids; one shared INSTANCE is used.
 */
package com.sysator.common.services.startup;

import java.util.List;

import kotlin.m;

final class ListChangedPredicate<T, R> implements io.a.d.h {
  public static final ListChangedPredicate INSTANCE = new ListChangedPredicate<>();

  ListChangedPredicate() {
  }

  @Override
  public final Object apply(Object data) {
    m pair = (m) data;
    List addedIds = (List) pair.a;
    List oldIds = (List) pair.b;
    return !oldIds.containsAll(addedIds);
  }

}
