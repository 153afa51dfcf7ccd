/*
 * A single shared LoadMode, used by default in BindingAction and BatchAction.
 */
package com.sysator.mi9.addon.connection;

public final class EagerMode extends LoadMode {
    public static final EagerMode instance = new EagerMode();

    private EagerMode() {
        super((byte) 0);
    }
}
