package com.sysator.common.services.itinerary;

/**
 * Exposes a kotlin.jvm.functions.Function1 action as an io.reactivex.functions.Consumer consumer; each accept call invokes it with
 * the value.
 */
final class ConsumerThree implements io.reactivex.functions.Consumer {

    private final kotlin.jvm.functions.Function1 action;

    ConsumerThree(final kotlin.jvm.functions.Function1 action) {
        this.action = action;
    }

    @Override
    public final void accept(final Object p) {
        this.action.invoke(p);
    }
}
