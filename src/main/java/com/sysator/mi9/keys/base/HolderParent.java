/*
 * Subclass of Base; its constructor always passes zero upward.
 */
package com.sysator.mi9.keys.base;

public class HolderParent extends Base {
    public HolderParent() {
        super((byte) 0);
    }
}
