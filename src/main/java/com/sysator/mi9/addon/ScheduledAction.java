/*
 * Action with the fixed code 70826 that holds a private Base, a start time and a retry count,
 * all fixed at construction. Its handler starts as UnitCallbackThree.INSTANCE and is read
 * and replaced through getFormatter and setFormatter.
 */
package com.sysator.mi9.addon;

import com.sysator.mi9.keys.base.Base;
import kotlin.jvm.functions.Function1;

public final class ScheduledAction extends BaseAction {
    private final Base base;
    public Function1 handler = UnitCallbackThree.INSTANCE;
    public final int retryCount;
    public final long startTime;

    public ScheduledAction(Base base, long startTime, int retryCount) {
        super((byte) 0);
        this.base = base;
        this.startTime = startTime;
        this.retryCount = retryCount;
    }

    @Override
    public final long getCode() {
        return 70826;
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
