/*
 * Singleton Weight whose weight() returns, as an int, the Number held by weightLazy, which LazyKt.lazy
 * builds from ConcatKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class LightWeight extends Weight {

    public static final LightWeight INSTANCE = new LightWeight();

    private static final kotlin.Lazy weightLazy = LazyKt.lazy(ConcatKeySupplier.INSTANCE);

    private LightWeight() {
        super((byte) 0);
    }

    @Override
    public final int weight() {
        return ((Number) weightLazy.getValue()).intValue();
    }
}
