/*
 * Action with the fixed code 66884 that records a final KeyConfig. Its handler starts as
 * DefaultConnectHandler.INSTANCE and is read and replaced through getFormatter and setFormatter,
 * so the handler can change while the config cannot.
 */
package com.sysator.mi9.addon.connection;

import com.sysator.mi9.addon.BaseAction;
import com.sysator.mi9.keys.KeyConfig;
import kotlin.jvm.a.b_2;

public final class ConnectTask extends BaseAction {
    public final KeyConfig config;
    public b_2 handler = DefaultConnectHandler.INSTANCE;

    public ConnectTask(KeyConfig config) {
        super((byte) 0);
        this.config = config;
    }

    @Override
    public final long getCode() {
        return 66884;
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
