/*
 * Action with the fixed code 64616 that pairs a Key2 with a LoadMode. The one-argument
 * constructor picks EagerMode.instance, so LazyMode must be passed explicitly. Its handler starts
 * as UnitCallbackOne.INSTANCE and is read and replaced through getFormatter and
 * setFormatter.
 */
package com.sysator.mi9.addon;

import com.sysator.mi9.addon.connection.EagerMode;
import com.sysator.mi9.addon.connection.LoadMode;
import com.sysator.mi9.keys.Key2;
import kotlin.jvm.functions.Function1;

public final class BindingAction extends BaseAction {
    public final Key2 config;
    public Function1 handler = UnitCallbackOne.INSTANCE;
    public final LoadMode mode;

    
    public BindingAction(Key2 config, LoadMode loadMode) {
        super((byte) 0);
        this.config = config;
        this.mode = loadMode;
    }

    public BindingAction(Key2 config) {
        this(config, EagerMode.instance);
    }

    @Override
    public final long getCode() {
        return 64616;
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
