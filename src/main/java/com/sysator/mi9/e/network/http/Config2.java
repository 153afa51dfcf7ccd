/*
 * Abstract result type that Requests returns as either ValueResult or ErrorResult.
 */
package com.sysator.mi9.e.network.http;

public abstract class Config2 {
    protected Config2() {
    }

    public Config2(byte marker) {
        this();
    }
}
