/*
 * Action with the fixed code 72221 that keeps a private Base and a delay, both fixed at
 * construction. Its handler starts as UnitCallbackSeven.INSTANCE and is read and replaced
 * through getFormatter and setFormatter.
 */
package com.sysator.mi9.addon.connection;

import com.sysator.mi9.addon.BaseAction;
import com.sysator.mi9.keys.base.Base;
import kotlin.jvm.functions.Function1;

public final class DelayedTask extends BaseAction {
    private final Base base;
    public Function1 handler = UnitCallbackSeven.INSTANCE;
    public final long delay;

    public DelayedTask(Base base, long delay) {
        super((byte) 0);
        this.base = base;
        this.delay = delay;
    }

    @Override
    public final long getCode() {
        return 72221;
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
