/*
 * Singleton Tier whose tier() unboxes to int the Number held by tierLazy, which h_2.a builds from
 * SixtySixKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.h_2;

public final class TierLow extends Tier {

    public static final TierLow INSTANCE = new TierLow();

    private static final kotlin.g_2 tierLazy = h_2.a(SixtySixKeySupplier.INSTANCE);

    private TierLow() {
        super((byte) 0);
    }

    @Override
    public final int tier() {
        return ((Number) tierLazy.a()).intValue();
    }
}
