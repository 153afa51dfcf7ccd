/*
 * Forwards the view and the item, in that order and unchanged, to the wrapped two-argument
 * function; whatever the function returns is dropped.
 */
package com.sysator.ui.common.fragments;

final class EventBiConsumer implements io.a.d.b_2 {
    final kotlin.jvm.a.m function;

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object v, Object e) {
        this.function.a(v, e);
    }

    EventBiConsumer(kotlin.jvm.a.m function) {
        this.function = function;
    }
}
