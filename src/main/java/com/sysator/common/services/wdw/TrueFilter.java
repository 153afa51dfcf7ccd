/*
 * Predicate that passes only values whose b field holds Boolean true; a null flag throws
 * NullPointerException on unboxing.
 */
package com.sysator.common.services.wdw;

import io.a.d.q;

import kotlin.m;

final class TrueFilter<T> implements q {
    public static final TrueFilter INSTANCE = new TrueFilter();

    @Override
    public final boolean test(Object obj) {
        return ((Boolean) ((m) obj).b).booleanValue();
    }
}
