/*
 * Adapts a kotlin.jvm.functions.Function0 action to Runnable, so each run call invokes that action once.
 */
package com.sysator.common.services.render;

@SuppressWarnings("squid:S881")
final class FunctionRunnable implements Runnable {

    private final kotlin.jvm.functions.Function0 action;

    FunctionRunnable(final kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
