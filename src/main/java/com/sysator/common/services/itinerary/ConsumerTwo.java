package com.sysator.common.services.itinerary;

/**
 * Wraps a kotlin.jvm.functions.Function1 action as an io.reactivex.functions.Consumer consumer, forwarding each accepted value
 * directly to invoke.
 */
final class ConsumerTwo implements io.reactivex.functions.Consumer {

    private final kotlin.jvm.functions.Function1 action;

    ConsumerTwo(final kotlin.jvm.functions.Function1 action) {
        this.action = action;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(final Object p) {
        this.action.invoke(p);
    }
}
