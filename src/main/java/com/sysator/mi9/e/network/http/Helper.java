/*
 * Abstract base with no members; its public constructor ignores the byte it receives.
 */
package com.sysator.mi9.e.network.http;

public abstract class Helper {
    protected Helper() {
    }

    public Helper(byte marker) {
        this();
    }
}
