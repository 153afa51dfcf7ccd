/*
 * Singleton Bound whose bound() casts the value held by valueLazy, built by h_2.a from
 * FiveMillionKeySupplier.INSTANCE, to Number and returns its int.
 */
package com.sysator.mi9.model;

import kotlin.h_2;

public final class TimeoutBound extends Bound {

    public static final TimeoutBound INSTANCE = new TimeoutBound();

    private static final kotlin.g_2 valueLazy = h_2.a(FiveMillionKeySupplier.INSTANCE);

    private TimeoutBound() {
        super((byte) 0);
    }

    @Override
    public final int bound() {
        // A value that is not a Number throws ClassCastException here.
        return ((Number) valueLazy.a()).intValue();
    }
}
