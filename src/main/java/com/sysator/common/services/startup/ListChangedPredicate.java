/*
 * Returns true when the second list of the pair, the old ids, lacks some id of the first, the
 * added ids; one shared INSTANCE is used.
 */
package com.sysator.common.services.startup;

import java.util.List;

import kotlin.Pair;

final class ListChangedPredicate<T, R> implements io.reactivex.functions.Function {
  public static final ListChangedPredicate INSTANCE = new ListChangedPredicate<>();

  ListChangedPredicate() {
  }

  @Override
  public final Object apply(Object data) {
    Pair pair = (Pair) data;
    List addedIds = (List) pair.getFirst();
    List oldIds = (List) pair.getSecond();
    return !oldIds.containsAll(addedIds);
  }

}
