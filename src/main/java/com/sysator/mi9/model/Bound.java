/*
 * Abstract base for the singleton bounds, each of which reports one int through bound(); the
 * public byte constructor only delegates to the private one.
 */
package com.sysator.mi9.model;

public abstract class Bound {

    public static final BoundDefaults DEFAULTS = new BoundDefaults((byte) 0);

    public Bound(byte b) {
        this();
    }

    public abstract int bound();

    private Bound() {
    }
}
