/*
 * Abstract base whose only accessible constructor takes an ignored byte.
 */
package com.sysator.activation.service;

public abstract class ServiceBase {
    private ServiceBase() {
    }

    public ServiceBase(byte unused) {
        this();
    }
}
