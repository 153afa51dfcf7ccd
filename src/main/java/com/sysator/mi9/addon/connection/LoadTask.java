/*
 * Action with the fixed code 69722 that records a Base source and a timeout in milliseconds, both
 * final. Its handler starts as UnitCallbackEight.INSTANCE and is read and replaced through
 * getFormatter and setFormatter.
 */
package com.sysator.mi9.addon.connection;

import com.sysator.mi9.addon.BaseAction;
import com.sysator.mi9.keys.base.Base;
import kotlin.jvm.functions.Function1;

public final class LoadTask extends BaseAction {
    public Function1 handler = UnitCallbackEight.INSTANCE;
    public final Base source;
    public final long timeoutMillis;

    public LoadTask(Base base, long timeoutMillis) {
        super((byte) 0);
        this.source = base;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final long getCode() {
        return 69722;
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
