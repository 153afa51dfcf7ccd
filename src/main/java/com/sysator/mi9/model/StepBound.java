/*
 * Singleton Bound whose bound() casts the value held by valueLazy, built by LazyKt.lazy from
 * ThreeMillionKeySupplier.INSTANCE, to Number and returns its int.
 */
package com.sysator.mi9.model;

import kotlin.LazyKt;

public final class StepBound extends Bound {

    public static final StepBound INSTANCE = new StepBound();

    private static final kotlin.Lazy valueLazy = LazyKt.lazy(ThreeMillionKeySupplier.INSTANCE);

    private StepBound() {
        super((byte) 0);
    }

    @Override
    public final int bound() {
        return ((Number) valueLazy.getValue()).intValue();
    }
}
