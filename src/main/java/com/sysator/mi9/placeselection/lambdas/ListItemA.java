/*
 * Holds a fixed list of items and a replaceable b_2 handler that starts as NoOpUnitLambda.INSTANCE
 * until setHandler swaps it. getTypeId returns a constant that differs from ListItemB's.
 */
package com.sysator.mi9.placeselection.lambdas;

import java.util.List;

import kotlin.jvm.a.b_2;

public final class ListItemA extends AbstractListItem {
    public final List items;
    public b_2 handler;

    @Override
    public final b_2 getHandler() {
        return this.handler;
    }

    @Override
    public final void setHandler(b_2 handler) {
        this.handler = handler;
    }

    public ListItemA(List list) {
        super((byte) 0);
        // Set once at construction. The reference is stored exactly as the caller passed it.
        this.items = list;
        this.handler = NoOpUnitLambda.INSTANCE;
    }

    @Override
    public final long getTypeId() {
        return 89096;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
