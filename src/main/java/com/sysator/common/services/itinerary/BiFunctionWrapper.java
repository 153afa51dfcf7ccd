package com.sysator.common.services.itinerary;

/**
 * Adapts a kotlin.jvm.a.m function to io.a.d.c_2; apply forwards both arguments to its a method
 * and returns that result.
 */
final class BiFunctionWrapper implements io.a.d.c_2 {

    private final kotlin.jvm.a.m function;

    BiFunctionWrapper(final kotlin.jvm.a.m function) {
        this.function = function;
    }

    @Override
    public final Object apply(final Object p1, final Object p2) {
        return this.function.a(p1, p2);
    }
}
