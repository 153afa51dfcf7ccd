/*
 * Companion holder for BaseReceiver with no members; its constructor ignores the byte.
 */
package com.sysator.mi9.queue;

public final class Utilities {
    private Utilities() {
    }

    public Utilities(byte marker) {
        this();
    }
}
