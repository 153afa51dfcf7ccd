package com.sysator.common.services.itinerary;

/**
 * Adapts a kotlin.jvm.functions.Function1 action to the io.reactivex.functions.Consumer consumer type; accept passes its argument to
 * invoke unchanged.
 */
final class ConsumerOne implements io.reactivex.functions.Consumer {

    private final kotlin.jvm.functions.Function1 action;

    ConsumerOne(final kotlin.jvm.functions.Function1 action) {
        this.action = action;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(final Object p) {
        this.action.invoke(p);
    }
}
