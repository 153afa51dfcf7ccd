/*
 * Singleton Bound whose bound() unboxes to int the Number held by valueLazy, which h_2.a builds
 * from OneKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.h_2;

public final class RetryBound extends Bound {

    public static final RetryBound INSTANCE = new RetryBound();

    private static final kotlin.g_2 valueLazy = h_2.a(OneKeySupplier.INSTANCE);

    private RetryBound() {
        super((byte) 0);
    }

    @Override
    public final int bound() {
        return ((Number) valueLazy.a()).intValue();
    }
}
