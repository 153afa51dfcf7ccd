/*
 * Type of TripleKey.COMPANION; its byte constructor only forwards to the private one.
 */
package com.sysator.mi9.keys;

public final class TripleKeyCompanion extends KeyBase {
    private TripleKeyCompanion() {
    }

    public TripleKeyCompanion(byte b) {
        this();
    }
}
