/*
 * Location task that holds a public ResultHandler model and a b_2 callback reached through
 * getHandler and setHandler. Nothing in this class assigns the callback until setHandler is
 * called, and getTypeId returns a fixed constant.
 */
package com.sysator.mi9.placeselection.lambdas;

import com.sysator.mi9.location.BaseLocationTask;
import com.sysator.mi9.location.ResultHandler;

import kotlin.jvm.a.b_2;

public final class CallbackItem extends BaseLocationTask {

    public ResultHandler model;
    private b_2 callback;

    @Override
    public final b_2 getHandler() {
        return this.callback;
    }

    @Override
    public final void setHandler(b_2 callback) {
        this.callback = callback;
    }

    protected CallbackItem() {
        super(0);
    }

    @Override
    public final long getTypeId() {
        return 85741;
    }
}
