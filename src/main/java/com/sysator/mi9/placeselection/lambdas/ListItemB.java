/*
 * Holds a fixed list of items and a replaceable Function1 handler that starts as
 * DiscardingUnitLambda.INSTANCE until setFormatter swaps it. getCode returns a constant that
 * differs from ListItemA's.
 */
package com.sysator.mi9.placeselection.lambdas;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemB extends AbstractListItem {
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

    public ListItemB(List list) {
        super((byte) 0);
        // Set once at construction. The reference is stored exactly as the caller passed it.
        this.items = list;
        this.handler = DiscardingUnitLambda.INSTANCE;
    }

    @Override
    public final long getCode() {
        return 89575;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
