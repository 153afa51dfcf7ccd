/*
 * Singleton Tier whose tier() unboxes to int the Number held by tierLazy, which LazyKt.lazy builds from
 * ThreeKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class TierMid extends Tier {

    public static final TierMid INSTANCE = new TierMid();

    private static final kotlin.Lazy tierLazy = LazyKt.lazy(ThreeKeySupplier.INSTANCE);

    private TierMid() {
        super((byte) 0);
    }

    @Override
    public final int tier() {
        return ((Number) tierLazy.getValue()).intValue();
    }
}
