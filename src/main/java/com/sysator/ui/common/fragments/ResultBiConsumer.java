/*
 * Passes both arguments, unchanged and in the same order, to the wrapped two-argument function and
 * discards its result. The unchecked call fails only inside that function if the types do not
 * match.
 */
package com.sysator.ui.common.fragments;

final class ResultBiConsumer implements io.a.d.b_2 {
    final kotlin.jvm.a.m function;

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object o, Object o2) {
        this.function.a(o, o2);
    }

    ResultBiConsumer(kotlin.jvm.a.m function) {
        this.function = function;
    }
}
