/*
 * Action with the fixed code 66884 that records a final Key2. Its handler starts as
 * UnitCallbackSix.INSTANCE and is read and replaced through getFormatter and setFormatter,
 * so the handler can change while the config cannot.
 */
package com.sysator.mi9.addon.connection;

import com.sysator.mi9.addon.BaseAction;
import com.sysator.mi9.keys.Key2;
import kotlin.jvm.functions.Function1;

public final class ConnectTask extends BaseAction {
    public final Key2 config;
    public Function1 handler = UnitCallbackSix.INSTANCE;

    public ConnectTask(Key2 config) {
        super((byte) 0);
        this.config = config;
    }

    @Override
    public final long getCode() {
        return 66884;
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
