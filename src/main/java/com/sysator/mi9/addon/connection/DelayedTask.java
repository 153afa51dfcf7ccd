/*
 * Action with the fixed code 72221 that keeps a private BaseEntry and a delay, both fixed at
 * construction. Its handler starts as DefaultDelayedHandler.INSTANCE and is read and replaced
 * through getFormatter and setFormatter.
 */
package com.sysator.mi9.addon.connection;

import com.sysator.mi9.addon.BaseAction;
import com.sysator.mi9.keys.base.BaseEntry;
import kotlin.jvm.a.b_2;

public final class DelayedTask extends BaseAction {
    private final BaseEntry base;
    public b_2 handler = DefaultDelayedHandler.INSTANCE;
    public final long delay;

    public DelayedTask(BaseEntry base, long delay) {
        super((byte) 0);
        this.base = base;
        this.delay = delay;
    }

    @Override
    public final long getCode() {
        return 72221;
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
