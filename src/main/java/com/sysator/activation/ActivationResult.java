/*
 * Base for activation results; subclasses can only use the public byte constructor.
 */
package com.sysator.activation;

public abstract class ActivationResult {
    private ActivationResult() {
    }

    // Marker constructor used by the subclasses.
    public ActivationResult(byte unused) {
        this();
    }
}
