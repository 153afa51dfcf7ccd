/*
 * Abstract base whose only accessible constructor takes an ignored byte.
 */
package com.sysator.activation.service;

public abstract class ServiceBase {
    protected ServiceBase() {
    }

    public ServiceBase(byte unused) {
        this();
    }
}
