/*
 * Abstract root of the lazy providers; its single COMPANION is created once, when the class
 * initializes.
 */
package com.sysator.mi9.k.loaders;

public abstract class ProviderBase {
    public static final ProviderCompanion COMPANION;

    private ProviderBase() {
    }

    public ProviderBase(byte b) {
        this();
    }

    static {
        final ProviderCompanion companion = new ProviderCompanion((byte) 0);
        COMPANION = companion;
    }
}
