/*
 * Singleton State reporting 0; unlike its siblings, the static block assigns VALUE before creating
 * INSTANCE.
 */
package com.sysator.mi9.e.state;

public final class StateZero extends State {
    private static final int VALUE;
    public static final StateZero INSTANCE;

    @Override
    public final int getValue() {
        return VALUE;
    }

    private StateZero() {
        super((byte) 0);
    }

    static {
        VALUE = 0;
        INSTANCE = new StateZero();
    }
}
