/*
 * Action with the fixed code 78554. Its handler starts as UnitCallbackTwo.INSTANCE, and
 * getFormatter and setFormatter read and replace that one public field.
 */
package com.sysator.mi9.addon;

import kotlin.jvm.functions.Function1;

public final class CallbackAction extends BaseAction {
    public Function1 handler = UnitCallbackTwo.INSTANCE;

    public CallbackAction() {
        super((byte) 0);
    }

    @Override
    public final long getCode() {
        return 78554;
    }

    @Override
    public final Function1 getFormatter() {
        return this.handler;
    }

    @Override
    public final void setFormatter(Function1 function) {
        this.handler = function;
    }
}
