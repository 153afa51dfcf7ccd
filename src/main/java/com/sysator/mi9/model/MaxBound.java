/*
 * Singleton Bound that returns, as an int, the Number held by valueLazy, which LazyKt.lazy builds from
 * SixMillionKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class MaxBound extends Bound {

    public static final MaxBound INSTANCE = new MaxBound();

    private static final kotlin.Lazy valueLazy = LazyKt.lazy(SixMillionKeySupplier.INSTANCE);

    private MaxBound() {
        super((byte) 0);
    }

    @Override
    public final int bound() {
        return ((Number) valueLazy.getValue()).intValue();
    }
}
