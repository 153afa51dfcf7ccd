/*
 * Wraps a Kotlin Function1 as a FlowableOnSubscribe, handing each emitter to the function and
 * discarding the function's return value.
 */
package com.sysator.f.flow;

import kotlin.jvm.functions.Function1;

// Forwards the emitter to a Kotlin function.
final class CompletableActionAdapter<T> implements io.reactivex.FlowableOnSubscribe<T> {

    private final Function1 action;

    CompletableActionAdapter(Function1 action) {
        this.action = action;
    }

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter<T> completableEmitter) {
        this.action.invoke(completableEmitter);
    }
}
