/*
 * Location task that holds a public ResultHandler model and a Function1 callback reached through
 * getFormatter and setFormatter. Nothing in this class assigns the callback until setFormatter is
 * called, and getCode returns a fixed constant.
 */
package com.sysator.mi9.placeselection.lambdas;

import com.sysator.mi9.location.BaseLocationTask;
import com.sysator.mi9.location.ResultHandler;

import kotlin.jvm.functions.Function1;

public final class CallbackItem extends BaseLocationTask {

    public ResultHandler model;
    private Function1 callback;

    @Override
    public final Function1 getFormatter() {
        return this.callback;
    }

    @Override
    public final void setFormatter(Function1 callback) {
        this.callback = callback;
    }

    protected CallbackItem() {
        super((byte) 0);
    }

    @Override
    public final long getCode() {
        return 85741;
    }
}
