/*
 * Subclass of Base that always hands zero to the parent.
 */
package com.sysator.mi9.keys.base;

public class NestedEntryBase extends Base {
    public NestedEntryBase() {
        super((byte) 0);
    }
}
