/*
 * Singleton Tier whose tier() unboxes to int the Number held by tierLazy, which LazyKt.lazy builds from
 * SixtySixKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class TierLow extends Tier {

    public static final TierLow INSTANCE = new TierLow();

    private static final kotlin.Lazy tierLazy = LazyKt.lazy(SixtySixKeySupplier.INSTANCE);

    private TierLow() {
        super((byte) 0);
    }

    @Override
    public final int tier() {
        return ((Number) tierLazy.getValue()).intValue();
    }
}
