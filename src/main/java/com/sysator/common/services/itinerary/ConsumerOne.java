package com.sysator.common.services.itinerary;

/**
 * Adapts a kotlin.jvm.a.b_2 action to the io.a.d.g_2 consumer type; accept passes its argument to
 * invoke unchanged.
 */
final class ConsumerOne implements io.a.d.g_2 {

    private final kotlin.jvm.a.b_2 action;

    ConsumerOne(final kotlin.jvm.a.b_2 action) {
        this.action = action;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(final Object p) {
        this.action.invoke(p);
    }
}
