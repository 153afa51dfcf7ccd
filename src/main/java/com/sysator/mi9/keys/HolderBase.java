/*
 * Final HolderParent subtype whose byte constructor only delegates to the private one.
 */
package com.sysator.mi9.keys;

import com.sysator.mi9.keys.base.HolderParent;

public final class HolderBase extends HolderParent {
    private HolderBase() {
    }

    public HolderBase(byte b) {
        this();
    }
}
