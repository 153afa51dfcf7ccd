/*
 * Singleton Weight whose weight() returns, as an int, the Number held by weightLazy, which LazyKt.lazy
 * builds from SixtyFourKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class HeavyWeight extends Weight {

    public static final HeavyWeight INSTANCE = new HeavyWeight();

    private static final kotlin.Lazy weightLazy = LazyKt.lazy(SixtyFourKeySupplier.INSTANCE);

    private HeavyWeight() {
        super((byte) 0);
    }

    @Override
    public final int weight() {
        return ((Number) weightLazy.getValue()).intValue();
    }
}
