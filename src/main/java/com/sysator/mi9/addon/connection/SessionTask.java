/*
 * Action with the fixed code 74172. Its handler, source and timeout are mutable fields that stay
 * null or 0 until assigned, so getFormatter returns null until a handler is set.
 */
package com.sysator.mi9.addon.connection;

import com.sysator.mi9.addon.BaseAction;
import com.sysator.mi9.keys.base.Base;
import kotlin.jvm.functions.Function1;

public final class SessionTask extends BaseAction {
    public Function1 handler;
    public Base source;
    public long timeoutMillis;

    @Override
    public final long getCode() {
        return 74172;
    }

    @Override
    public final Function1 getFormatter() {
        return this.handler;
    }

    @Override
    public final void setFormatter(Function1 function) {
        this.handler = function;
    }

    protected SessionTask() {
        super((byte) 0);
    }
}
