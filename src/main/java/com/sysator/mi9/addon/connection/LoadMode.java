/*
 * Abstract tag for load behaviour; EagerMode and LazyMode are its shared instances.
 */
package com.sysator.mi9.addon.connection;

public abstract class LoadMode {
    private LoadMode() {
    }

    // The byte parameter only marks the constructor that subclasses may call.
    public LoadMode(byte b) {
        this();
    }
}
