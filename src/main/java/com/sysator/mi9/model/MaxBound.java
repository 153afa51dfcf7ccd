/*
 * Singleton Bound that returns, as an int, the Number held by valueLazy, which h_2.a builds from
 * SixMillionKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.h_2;

public final class MaxBound extends Bound {

    public static final MaxBound INSTANCE = new MaxBound();

    private static final kotlin.g_2 valueLazy = h_2.a(SixMillionKeySupplier.INSTANCE);

    private MaxBound() {
        super((byte) 0);
    }

    @Override
    public final int bound() {
        return ((Number) valueLazy.a()).intValue();
    }
}
