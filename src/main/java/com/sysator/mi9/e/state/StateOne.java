/*
 * Singleton State reporting 1; INSTANCE is created before VALUE is assigned, which works because
 * getValue reads VALUE per call.
 */
package com.sysator.mi9.e.state;

public final class StateOne extends State {
    public static final StateOne INSTANCE = new StateOne();
    private static final int VALUE;

    @Override
    public final int getValue() {
        return VALUE;
    }

    private StateOne() {
        super((byte) 0);
    }

    static {
        VALUE = 1;
    }
}
