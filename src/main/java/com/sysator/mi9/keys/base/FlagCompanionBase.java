/*
 * Subclass of Base that always passes zero to the parent constructor.
 */
package com.sysator.mi9.keys.base;

public class FlagCompanionBase extends Base {
    public FlagCompanionBase() {
        super((byte) 0);
    }
}
