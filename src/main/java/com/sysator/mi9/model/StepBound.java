/*
 * Singleton Bound whose bound() casts the value held by valueLazy, built by h_2.a from
 * ThreeMillionKeySupplier.INSTANCE, to Number and returns its int.
 */
package com.sysator.mi9.model;

import kotlin.h_2;

public final class StepBound extends Bound {

    public static final StepBound INSTANCE = new StepBound();

    private static final kotlin.g_2 valueLazy = h_2.a(ThreeMillionKeySupplier.INSTANCE);

    private StepBound() {
        super((byte) 0);
    }

    @Override
    public final int bound() {
        return ((Number) valueLazy.a()).intValue();
    }
}
