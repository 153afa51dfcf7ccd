/*
 * Holds a fixed list of items and a replaceable Function1 handler that starts as NoOpUnitLambda.INSTANCE
 * until setFormatter swaps it. getCode returns a constant that differs from ListItemB's.
 */
package com.sysator.mi9.placeselection.lambdas;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemA extends AbstractListItem {
    public final List items;
    public Function1 handler;

    @Override
    public final Function1 getFormatter() {
        return this.handler;
    }

    @Override
    public final void setFormatter(Function1 handler) {
        this.handler = handler;
    }

    public ListItemA(List list) {
        super((byte) 0);
        // Set once at construction. The reference is stored exactly as the caller passed it.
        this.items = list;
        this.handler = NoOpUnitLambda.INSTANCE;
    }

    @Override
    public final long getCode() {
        return 89096;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
