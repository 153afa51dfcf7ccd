/*
 * Action with the fixed code 76902. Its handler, source and retry count are mutable fields that
 * stay null or 0 until assigned, so getFormatter returns null until a handler is set.
 */
package com.sysator.mi9.addon.connection;

import com.sysator.mi9.addon.BaseAction;
import com.sysator.mi9.keys.base.Base;
import kotlin.jvm.functions.Function1;

public final class SessionRetry extends BaseAction {
    public Function1 handler;
    public Base source;
    public long retryCount;

    @Override
    public final long getCode() {
        return 76902;
    }

    @Override
    public final Function1 getFormatter() {
        return this.handler;
    }

    @Override
    public final void setFormatter(Function1 function) {
        this.handler = function;
    }

    protected SessionRetry() {
        super((byte) 0);
    }
}
