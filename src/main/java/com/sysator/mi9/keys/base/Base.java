/*
 * Abstract root; its public byte constructor ignores the value and delegates privately.
 */
package com.sysator.mi9.keys.base;

public abstract class Base {
    private Base() {
    }

    public Base(byte b) {
        this();
    }
}
