/*
 * Singleton Weight whose weight() unboxes to int the Number held by weightLazy, which LazyKt.lazy builds
 * from StrategyKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class NoWeight extends Weight {

    public static final NoWeight INSTANCE = new NoWeight();

    private static final kotlin.Lazy weightLazy = LazyKt.lazy(StrategyKeySupplier.INSTANCE);

    private NoWeight() {
        super((byte) 0);
    }

    @Override
    public final int weight() {
        return ((Number) weightLazy.getValue()).intValue();
    }
}
