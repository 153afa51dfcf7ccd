/*
 * Holds no state or behaviour and can only be constructed through its byte constructor.
 */
package com.sysator.activation.network.base;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public NetworkUtils(byte unused) {
        this();
    }
}
