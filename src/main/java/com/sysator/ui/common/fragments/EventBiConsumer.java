/*
 * Forwards the view and the item, in that order and unchanged, to the wrapped two-argument
 * function; whatever the function returns is dropped.
 */
package com.sysator.ui.common.fragments;

final class EventBiConsumer implements io.reactivex.functions.BiConsumer {
    final kotlin.jvm.functions.Function2 function;

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object v, Object e) {
        this.function.invoke(v, e);
    }

    EventBiConsumer(kotlin.jvm.functions.Function2 function) {
        this.function = function;
    }
}
