/*
 * Companion type; the public byte constructor only forwards to the private one.
 */
package com.sysator.mi9.keys;

import com.sysator.mi9.keys.base.ItemCompanionBase;

public final class ItemCompanion extends ItemCompanionBase {

    private ItemCompanion() {
    }

    public ItemCompanion(byte b) {
        this();
    }
}
