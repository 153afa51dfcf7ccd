/*
 * Pairs every incoming value with the one io.a.n event given at construction, in a new e.b.a.b_2
 * with the value first.
 */
package com.sysator.ui.common.fragments;

final class PairWithEventFunction implements io.a.d.h {

    final io.a.n event;

    @Override
    public e.b.a.b_2 apply(Object value) {
        return new e.b.a.b_2<>(value, this.event);
    }

    PairWithEventFunction(io.a.n event) {
        this.event = event;
    }
}
