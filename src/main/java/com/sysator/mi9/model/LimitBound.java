/*
 * Singleton Bound whose bound() returns, as an int, the Number held by valueLazy, which h_2.a
 * builds from SixTwelveKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.h_2;

public final class LimitBound extends Bound {

    public static final LimitBound INSTANCE = new LimitBound();

    private static final kotlin.g_2 valueLazy = h_2.a(SixTwelveKeySupplier.INSTANCE);

    private LimitBound() {
        super((byte) 0);
    }

    @Override
    public final int bound() {
        return ((Number) valueLazy.a()).intValue();
    }
}
