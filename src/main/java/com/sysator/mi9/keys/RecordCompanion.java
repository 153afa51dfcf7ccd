/*
 * Companion type whose byte constructor ignores its value and delegates privately.
 */
package com.sysator.mi9.keys;

public final class RecordCompanion extends RecordBase {
    private RecordCompanion() {
    }

    public RecordCompanion(byte b) {
        this();
    }
}
