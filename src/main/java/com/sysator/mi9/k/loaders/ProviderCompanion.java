/*
 * Type of ProviderBase.COMPANION; its byte constructor forwards to the private one.
 */
package com.sysator.mi9.k.loaders;

public final class ProviderCompanion {
    private ProviderCompanion() {
    }

    public ProviderCompanion(byte b) {
        this();
    }
}
