package com.sysator.common.services.itinerary;

/**
 * Exposes a kotlin.jvm.a.b_2 action as an io.a.d.g_2 consumer; each accept call invokes it with
 * the value.
 */
final class ConsumerThree implements io.a.d.g_2 {

    private final kotlin.jvm.a.b_2 action;

    ConsumerThree(final kotlin.jvm.a.b_2 action) {
        this.action = action;
    }

    @Override
    public final void accept(final Object p) {
        this.action.invoke(p);
    }
}
