/*
 * Wraps a Kotlin Function2 so it can be used as an RxJava BiFunction, passing both arguments
 * through unchanged.
 */
package com.sysator.cor3sdk.objects.routing;

import io.reactivex.functions.BiFunction;
import kotlin.jvm.functions.Function2;

final class BiFunctionAdapter implements BiFunction {
    final private Function2 func;

    BiFunctionAdapter(Function2 func) {
        this.func = func;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object apply(Object o, Object o2) {
        // The casts are unchecked, so the wrapped function must accept whatever types the Rx
        // operator supplies.
        return func.invoke(o, o2);
    }
}
