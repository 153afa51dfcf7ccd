package com.sysator.common.services.itinerary;

/**
 * Wraps a kotlin.jvm.a.b_2 action as an io.a.d.g_2 consumer, forwarding each accepted value
 * directly to invoke.
 */
final class ConsumerTwo implements io.a.d.g_2 {

    private final kotlin.jvm.a.b_2 action;

    ConsumerTwo(final kotlin.jvm.a.b_2 action) {
        this.action = action;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(final Object p) {
        this.action.invoke(p);
    }
}
