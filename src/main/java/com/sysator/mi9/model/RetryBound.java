/*
 * Singleton Bound whose bound() unboxes to int the Number held by valueLazy, which LazyKt.lazy builds
 * from OneKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class RetryBound extends Bound {

    public static final RetryBound INSTANCE = new RetryBound();

    private static final kotlin.Lazy valueLazy = LazyKt.lazy(OneKeySupplier.INSTANCE);

    private RetryBound() {
        super((byte) 0);
    }

    @Override
    public final int bound() {
        return ((Number) valueLazy.getValue()).intValue();
    }
}
