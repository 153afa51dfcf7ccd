/*
 * Singleton Weight whose weight() unboxes to int the Number held by weightLazy, which h_2.a builds
 * from StrategyKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.h_2;

public final class NoWeight extends Weight {

    public static final NoWeight INSTANCE = new NoWeight();

    private static final kotlin.g_2 weightLazy = h_2.a(StrategyKeySupplier.INSTANCE);

    private NoWeight() {
        super((byte) 0);
    }

    @Override
    public final int weight() {
        return ((Number) weightLazy.a()).intValue();
    }
}
