/*
 * Action with the fixed code 74771 that holds a mutable Key2 and handler. Both are null until
 * assigned, so getFormatter returns null until setFormatter is called.
 */
package com.sysator.mi9.addon.connection;

import com.sysator.mi9.addon.BaseAction;
import com.sysator.mi9.keys.Key2;
import kotlin.jvm.functions.Function1;

public final class ServiceTask extends BaseAction {
    public Key2 config;
    public Function1 handler;

    @Override
    public final long getCode() {
        return 74771;
    }

    @Override
    public final Function1 getFormatter() {
        return this.handler;
    }

    @Override
    public final void setFormatter(Function1 function) {
        this.handler = function;
    }

    protected ServiceTask() {
        super((byte) 0);
    }
}
