/*
 * Singleton Weight whose weight() returns, as an int, the Number held by weightLazy, which h_2.a
 * builds from SixtyFourKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.h_2;

public final class HeavyWeight extends Weight {

    public static final HeavyWeight INSTANCE = new HeavyWeight();

    private static final kotlin.g_2 weightLazy = h_2.a(SixtyFourKeySupplier.INSTANCE);

    private HeavyWeight() {
        super((byte) 0);
    }

    @Override
    public final int weight() {
        return ((Number) weightLazy.a()).intValue();
    }
}
