/*
 * Subclass of Base that always hands zero to Base's constructor.
 */
package com.sysator.mi9.keys.base;

public class NestedGroupBase extends Base {
    public NestedGroupBase() {
        super((byte) 0);
    }
}
