/*
 * Singleton Tier whose tier() unboxes to int the Number held by tierLazy, which LazyKt.lazy builds from
 * LookupKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class TierHigh extends Tier {

    public static final TierHigh INSTANCE = new TierHigh();

    private static final kotlin.Lazy tierLazy = LazyKt.lazy(LookupKeySupplier.INSTANCE);

    private TierHigh() {
        super((byte) 0);
    }

    @Override
    public final int tier() {
        return ((Number) tierLazy.getValue()).intValue();
    }
}
