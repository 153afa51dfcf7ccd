/*
 * Singleton Weight whose weight() returns, as an int, the Number held by weightLazy, which h_2.a
 * builds from ConcatKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.h_2;

public final class LightWeight extends Weight {

    public static final LightWeight INSTANCE = new LightWeight();

    private static final kotlin.g_2 weightLazy = h_2.a(ConcatKeySupplier.INSTANCE);

    private LightWeight() {
        super((byte) 0);
    }

    @Override
    public final int weight() {
        return ((Number) weightLazy.a()).intValue();
    }
}
