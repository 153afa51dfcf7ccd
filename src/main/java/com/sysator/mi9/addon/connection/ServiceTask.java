/*
 * Action with the fixed code 74771 that holds a mutable KeyConfig and handler. Both are null until
 * assigned, so getFormatter returns null until setFormatter is called.
 */
package com.sysator.mi9.addon.connection;

import com.sysator.mi9.addon.BaseAction;
import com.sysator.mi9.keys.KeyConfig;
import kotlin.jvm.a.b_2;

public final class ServiceTask extends BaseAction {
    public KeyConfig config;
    public b_2 handler;

    @Override
    public final long getCode() {
        return 74771;
    }

    @Override
    public final b_2 getFormatter() {
        return this.handler;
    }

    @Override
    public final void setFormatter(b_2 function) {
        this.handler = function;
    }

    protected ServiceTask() {
        super((byte) 0);
    }
}
