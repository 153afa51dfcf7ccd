/*
 * A single shared LoadMode, the alternative to the EagerMode default.
 */
package com.sysator.mi9.addon.connection;

public final class LazyMode extends LoadMode {
    public static final LazyMode instance = new LazyMode();

    private LazyMode() {
        super((byte) 0);
    }
}
