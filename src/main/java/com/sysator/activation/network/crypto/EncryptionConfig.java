/*
 * Immutable bundle of a parameter map, a name and a SecretKey used for encryption; the map is
 * stored as given.
 */
package com.sysator.activation.network.crypto;

import java.util.Map;

import javax.crypto.SecretKey;

public final class EncryptionConfig {
    public final Map params;
    public final String name;
    public final SecretKey key;

    public EncryptionConfig(Map params, String name, SecretKey key) {
        this.params = params;
        this.name = name;
        this.key = key;
    }
}
