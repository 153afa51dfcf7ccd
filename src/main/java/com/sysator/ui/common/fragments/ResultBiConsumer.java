/*
 * Passes both arguments, unchanged and in the same order, to the wrapped two-argument function and
 * discards its result. The unchecked call fails only inside that function if the types do not
 * match.
 */
package com.sysator.ui.common.fragments;

final class ResultBiConsumer implements io.reactivex.functions.BiConsumer {
    final kotlin.jvm.functions.Function2 function;

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object o, Object o2) {
        this.function.invoke(o, o2);
    }

    ResultBiConsumer(kotlin.jvm.functions.Function2 function) {
        this.function = function;
    }
}
