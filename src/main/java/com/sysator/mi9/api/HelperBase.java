/*
 * Abstract base with no members; its public constructor ignores the byte it receives.
 */
package com.sysator.mi9.api;

public abstract class HelperBase {
    private HelperBase() {
    }

    public HelperBase(byte marker) {
        this();
    }
}
