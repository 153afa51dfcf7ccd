/*
 * Abstract base for network models; subclasses pass a byte so the chain reaches Helper's byte
 * constructor.
 */
package com.sysator.activation.network.base;

import com.sysator.mi9.e.network.http.Helper;

public abstract class BaseModel extends Helper {
    protected BaseModel() {
        super((byte) 0);
    }

    public BaseModel(byte unused) {
        this();
    }
}
