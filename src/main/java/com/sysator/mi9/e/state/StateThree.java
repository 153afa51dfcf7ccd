/*
 * Singleton State reporting 3; getValue reads VALUE at call time, after the static block has run.
 */
package com.sysator.mi9.e.state;

public final class StateThree extends State {
    public static final StateThree INSTANCE = new StateThree();
    private static final int VALUE;

    @Override
    public final int getValue() {
        return VALUE;
    }

    private StateThree() {
        super((byte) 0);
    }

    static {
        VALUE = 3;
    }
}
