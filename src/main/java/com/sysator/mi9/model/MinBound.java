/*
 * Singleton Bound whose bound() unboxes to int the Number held by valueLazy, which LazyKt.lazy builds
 * from FiveKeySupplier.INSTANCE.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class MinBound extends Bound {

    /**
     * Static fields initialize in textual order, so valueLazy is still null while this constructor
     * runs, and the constructor must not call bound().
     */
    public static final MinBound INSTANCE = new MinBound();

    private static final kotlin.Lazy valueLazy = LazyKt.lazy(FiveKeySupplier.INSTANCE);

    private MinBound() {
        super((byte) 0);
    }

    @Override
    public final int bound() {
        return ((Number) valueLazy.getValue()).intValue();
    }
}
