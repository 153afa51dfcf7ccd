/*
 * Wraps a Kotlin Function1 so it can be passed where an RxJava Function is expected; apply hands
 * the value to invoke and returns its result unchanged.
 */
package com.sysator.cor3sdk.objects.search;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin function to an Rx function
 */
final class FunctionAdapter implements Function {
    private final Function1 function;

    FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return function.invoke(value);
    }
}
