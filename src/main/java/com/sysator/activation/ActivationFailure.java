/*
 * Result of a failed activation, holding the throwable that caused it.
 */
package com.sysator.activation;

public final class ActivationFailure extends ActivationResult {
    public final Throwable error;

    public ActivationFailure(Throwable error) {
        super((byte) 0);
        this.error = error;
    }
}
