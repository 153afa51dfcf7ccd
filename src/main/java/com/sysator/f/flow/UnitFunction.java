/*
 * call returns kotlin Unit.INSTANCE for every input, null included; INSTANCE is a raw, shared
 * instance.
 */
package com.sysator.f.flow;

import kotlin.Unit;

// Maps any emission to Unit.
public final class UnitFunction<T, R> implements rx.functions.Func1 {

    public static final UnitFunction INSTANCE = new UnitFunction();

    UnitFunction() {
    }

    @Override
    public final Object call(Object value) {
        return Unit.INSTANCE;
    }
}
