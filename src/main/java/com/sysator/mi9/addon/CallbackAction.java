/*
 * Action with the fixed code 78554. Its handler starts as DefaultCallbackHandler.INSTANCE, and
 * getFormatter and setFormatter read and replace that one public field.
 */
package com.sysator.mi9.addon;

import kotlin.jvm.a.b_2;

public final class CallbackAction extends BaseAction {
    public b_2 handler = DefaultCallbackHandler.INSTANCE;

    public CallbackAction() {
        super((byte) 0);
    }

    @Override
    public final long getCode() {
        return 78554;
    }

    @Override
    public final b_2 getFormatter() {
        return this.handler;
    }

    @Override
    public final void setFormatter(b_2 function) {
        this.handler = function;
    }
}
