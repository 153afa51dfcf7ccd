/*
 * Pairs every incoming value with the one io.a.n event given at construction, in a new e.b.a.b_2
 * with the value first.
 */
package com.sysator.ui.common.fragments;

final class PairWithEventFunction implements io.reactivex.functions.Function {

    final io.reactivex.Notification event;

    @Override
    public nucleus5.presenter.delivery.Delivery apply(Object value) {
        return new nucleus5.presenter.delivery.Delivery<>(value, this.event);
    }

    PairWithEventFunction(io.reactivex.Notification event) {
        this.event = event;
    }
}
