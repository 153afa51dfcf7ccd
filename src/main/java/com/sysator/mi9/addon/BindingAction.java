/*
 * Action with the fixed code 64616 that pairs a KeyConfig with a LoadMode. The one-argument
 * constructor picks EagerMode.instance, so LazyMode must be passed explicitly. Its handler starts
 * as DefaultBindingHandler.INSTANCE and is read and replaced through getFormatter and
 * setFormatter.
 */
package com.sysator.mi9.addon;

import com.sysator.mi9.addon.connection.EagerMode;
import com.sysator.mi9.addon.connection.LoadMode;
import com.sysator.mi9.keys.KeyConfig;
import kotlin.jvm.a.b_2;

public final class BindingAction extends BaseAction {
    public final KeyConfig config;
    public b_2 handler = DefaultBindingHandler.INSTANCE;
    public final LoadMode mode;

    
    public BindingAction(KeyConfig config, LoadMode loadMode) {
        super((byte) 0);
        this.config = config;
        this.mode = loadMode;
    }

    public BindingAction(KeyConfig config) {
        this(config, EagerMode.instance);
    }

    @Override
    public final long getCode() {
        return 64616;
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
