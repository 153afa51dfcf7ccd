/*
 * Abstract Observer on top of HelperBase; subclasses use the byte constructor, which ignores its
 * argument and passes 0 on to HelperBase.
 */
package com.sysator.mi9.model;

import com.sysator.mi9.api.HelperBase;

public abstract class ObserverBase extends HelperBase implements Observer {
    public ObserverBase(byte b) {
        this();
    }

    private ObserverBase() {
        super((byte) 0);
    }
}
