/*
 * Predicate that passes only pairs whose second holds Boolean true; a null flag throws
 * NullPointerException on unboxing.
 */
package com.sysator.common.services.wdw;

import io.reactivex.functions.Predicate;

import kotlin.Pair;

final class TrueFilter<T> implements Predicate {
    public static final TrueFilter INSTANCE = new TrueFilter();

    @Override
    public final boolean test(Object obj) {
        return ((Boolean) ((Pair) obj).getSecond()).booleanValue();
    }
}
