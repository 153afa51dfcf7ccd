package com.sysator.common.services.itinerary;

/**
 * Adapts a kotlin.jvm.functions.Function2 function to io.reactivex.functions.BiFunction; apply forwards both arguments to its a method
 * and returns that result.
 */
final class BiFunctionWrapper implements io.reactivex.functions.BiFunction {

    private final kotlin.jvm.functions.Function2 function;

    BiFunctionWrapper(final kotlin.jvm.functions.Function2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(final Object p1, final Object p2) {
        return this.function.invoke(p1, p2);
    }
}
