/*
 * Action with the fixed code 65809 that pairs a List of items with a LoadMode. The one-argument
 * constructor chooses EagerMode.instance. The list reference is stored as given, and the handler
 * starts as UnitCallbackFive.INSTANCE and is read and replaced through getFormatter and
 * setFormatter.
 */
package com.sysator.mi9.addon.connection;

import com.sysator.mi9.addon.BaseAction;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class BatchAction extends BaseAction {
    public final List items;
    public Function1 handler = UnitCallbackFive.INSTANCE;
    public final LoadMode mode;

    
    public BatchAction(List list, LoadMode loadMode) {
        super((byte) 0);
        this.items = list;
        this.mode = loadMode;
    }

    public BatchAction(List list) {
        this(list, EagerMode.instance);
    }

    @Override
    public final long getCode() {
        return 65809;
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
