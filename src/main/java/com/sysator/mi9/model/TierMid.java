/*
 * Singleton Tier whose tier() unboxes to int the Number held by tierLazy, which h_2.a builds from
 * ThreeKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.h_2;

public final class TierMid extends Tier {

    public static final TierMid INSTANCE = new TierMid();

    private static final kotlin.g_2 tierLazy = h_2.a(ThreeKeySupplier.INSTANCE);

    private TierMid() {
        super((byte) 0);
    }

    @Override
    public final int tier() {
        return ((Number) tierLazy.a()).intValue();
    }
}
