/*
 * Wraps a single ActivationOption in an immutable public field.
 */
package com.sysator.activation;

public final class ActivationOptionHolder {
    public final ActivationOption option;

    public ActivationOptionHolder(ActivationOption option) {
        this.option = option;
    }
}
