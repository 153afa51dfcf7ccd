/*
 * Singleton Tier whose tier() unboxes to int the Number held by tierLazy, which h_2.a builds from
 * LookupKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.h_2;

public final class TierHigh extends Tier {

    public static final TierHigh INSTANCE = new TierHigh();

    private static final kotlin.g_2 tierLazy = h_2.a(LookupKeySupplier.INSTANCE);

    private TierHigh() {
        super((byte) 0);
    }

    @Override
    public final int tier() {
        return ((Number) tierLazy.a()).intValue();
    }
}
