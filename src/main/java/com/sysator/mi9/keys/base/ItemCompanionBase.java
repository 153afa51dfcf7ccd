/*
 * Subclass of Base that always passes zero to the parent.
 */
package com.sysator.mi9.keys.base;

public class ItemCompanionBase extends Base {
    public ItemCompanionBase() {
        super((byte) 0);
    }
}
