/*
 * A single shared BaseModel with no fields, created eagerly in the static initializer and reached
 * through instance; its constructor is private.
 */
package com.sysator.activation.network.crypto;

import com.sysator.activation.network.base.BaseModel;

public final class DefaultModel extends BaseModel {
    public static final DefaultModel instance;

    private DefaultModel() {
        super((byte) 0);
    }

    static {
        DefaultModel defaultModel = new DefaultModel();
        instance = defaultModel;
    }
}
