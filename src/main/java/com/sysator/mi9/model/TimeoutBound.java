/*
 * Singleton Bound whose bound() casts the value held by valueLazy, built by LazyKt.lazy from
 * FiveMillionKeySupplier.INSTANCE, to Number and returns its int.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class TimeoutBound extends Bound {

    public static final TimeoutBound INSTANCE = new TimeoutBound();

    private static final kotlin.Lazy valueLazy = LazyKt.lazy(FiveMillionKeySupplier.INSTANCE);

    private TimeoutBound() {
        super((byte) 0);
    }

    @Override
    public final int bound() {
        // A value that is not a Number throws ClassCastException here.
        return ((Number) valueLazy.getValue()).intValue();
    }
}
