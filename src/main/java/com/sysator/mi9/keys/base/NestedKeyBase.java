/*
 * Subclass of Base whose constructor always supplies zero to the parent.
 */
package com.sysator.mi9.keys.base;

public class NestedKeyBase extends Base {
    public NestedKeyBase() {
        super((byte) 0);
    }
}
