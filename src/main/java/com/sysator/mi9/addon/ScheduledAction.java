/*
 * Action with the fixed code 70826 that holds a private BaseEntry, a start time and a retry count,
 * all fixed at construction. Its handler starts as DefaultScheduledHandler.INSTANCE and is read
 * and replaced through getFormatter and setFormatter.
 */
package com.sysator.mi9.addon;

import com.sysator.mi9.keys.base.BaseEntry;
import kotlin.jvm.a.b_2;

public final class ScheduledAction extends BaseAction {
    private final BaseEntry base;
    public b_2 handler = DefaultScheduledHandler.INSTANCE;
    public final int retryCount;
    public final long startTime;

    public ScheduledAction(BaseEntry base, long startTime, int retryCount) {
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
    public final b_2 getFormatter() {
        return this.handler;
    }

    @Override
    public final void setFormatter(b_2 function) {
        this.handler = function;
    }
}
