/*
 * Singleton Bound whose bound() returns, as an int, the Number held by valueLazy, which LazyKt.lazy
 * builds from SixTwelveKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class LimitBound extends Bound {

    public static final LimitBound INSTANCE = new LimitBound();

    private static final kotlin.Lazy valueLazy = LazyKt.lazy(SixTwelveKeySupplier.INSTANCE);

    private LimitBound() {
        super((byte) 0);
    }

    @Override
    public final int bound() {
        return ((Number) valueLazy.getValue()).intValue();
    }
}
