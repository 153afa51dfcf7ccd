/*
 * Singleton Weight whose weight() returns, as an int, the Number held by weightLazy, which LazyKt.lazy
 * builds from RequestKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class MediumWeight extends Weight {

    public static final MediumWeight INSTANCE = new MediumWeight();

    private static final kotlin.Lazy weightLazy = LazyKt.lazy(RequestKeySupplier.INSTANCE);

    private MediumWeight() {
        super((byte) 0);
    }

    @Override
    public final int weight() {
        return ((Number) weightLazy.getValue()).intValue();
    }
}
