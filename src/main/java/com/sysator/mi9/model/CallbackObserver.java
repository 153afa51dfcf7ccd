/*
 * Observer tied to one BaseModel; its callback, reached as the formatter, starts as
 * NoOpCallback.INSTANCE and can be replaced, and getCode always returns 96587.
 */
package com.sysator.mi9.model;

import com.sysator.activation.network.base.BaseModel;

public final class CallbackObserver extends ObserverBase {
    final BaseModel source;
    kotlin.jvm.functions.Function1 callback;

    @Override
    public final kotlin.jvm.functions.Function1 getFormatter() {
        return this.callback;
    }

    @Override
    public final void setFormatter(kotlin.jvm.functions.Function1 cb) {
        // There is no null check, so passing null replaces the default no-op callback.
        this.callback = cb;
    }

    @Override
    public final long getCode() {
        return 96587L;
    }

    public CallbackObserver(BaseModel source) {
        super((byte) 0);
        this.source = source;
        this.callback = NoOpCallback.INSTANCE;
    }
}
