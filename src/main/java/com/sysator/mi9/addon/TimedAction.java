/*
 * Action with the fixed code 77185 that records a Base source and a timeout in milliseconds, both
 * final. Its handler starts as UnitCallbackFour.INSTANCE and is read and replaced through
 * getFormatter and setFormatter.
 */
package com.sysator.mi9.addon;

import com.sysator.mi9.keys.base.Base;
import kotlin.jvm.functions.Function1;

public final class TimedAction extends BaseAction {
    public Function1 handler = UnitCallbackFour.INSTANCE;
    public final Base source;
    public final long timeoutMillis;

    public TimedAction(Base base, long timeoutMillis) {
        super((byte) 0);
        this.source = base;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final long getCode() {
        return 77185;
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
