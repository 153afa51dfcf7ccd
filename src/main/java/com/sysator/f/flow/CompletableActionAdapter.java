/*
 * Wraps a Kotlin Function1 as an io.a.h_2, handing each argument of a() to the function and
 * discarding the function's return value.
 */
package com.sysator.f.flow;

import kotlin.jvm.functions.Function1;

// Forwards the emitter to a Kotlin function.
final class CompletableActionAdapter implements io.a.h_2 {

    private final Function1 action;

    CompletableActionAdapter(Function1 action) {
        this.action = action;
    }

    @Override
    public final void a(io.a.g_2 completableEmitter) {
        this.action.invoke(completableEmitter);
    }
}
