/*
 * Abstract base with no members; its public constructor ignores the byte it receives.
 */
package com.sysator.mi9.api;

public abstract class UtilBase {
    protected UtilBase() {
    }

    public UtilBase(byte marker) {
        this();
    }
}
