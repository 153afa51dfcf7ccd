/*
 * Singleton State reporting 2; INSTANCE is built before VALUE is set, harmless because getValue
 * reads VALUE on each call.
 */
package com.sysator.mi9.e.state;

public final class StateTwo extends State {
    public static final StateTwo INSTANCE = new StateTwo();
    public static final int VALUE;

    @Override
    public final int getValue() {
        return VALUE;
    }

    private StateTwo() {
        super((byte) 0);
    }

    static {
        VALUE = 2;
    }
}
