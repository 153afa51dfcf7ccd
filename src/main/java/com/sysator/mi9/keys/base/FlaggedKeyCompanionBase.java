/*
 * Subclass of Base whose constructor always supplies zero to Base.
 */
package com.sysator.mi9.keys.base;

public class FlaggedKeyCompanionBase extends Base {
    public FlaggedKeyCompanionBase() {
        super((byte) 0);
    }
}
