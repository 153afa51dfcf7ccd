/*
 * Singleton Weight whose weight() returns, as an int, the Number held by weightLazy, which h_2.a
 * builds from RequestKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.h_2;

public final class MediumWeight extends Weight {

    public static final MediumWeight INSTANCE = new MediumWeight();

    private static final kotlin.g_2 weightLazy = h_2.a(RequestKeySupplier.INSTANCE);

    private MediumWeight() {
        super((byte) 0);
    }

    @Override
    public final int weight() {
        return ((Number) weightLazy.a()).intValue();
    }
}
