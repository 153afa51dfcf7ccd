/*
 * Abstract base for singleton states, each identified by the integer its getValue returns.
 */
package com.sysator.mi9.e.state;

public abstract class State {
    public static final StateFactory Companion = new StateFactory((byte) 0);

    public abstract int getValue();

    private State() {
    }

    public State(byte marker) {
        this();
    }
}
