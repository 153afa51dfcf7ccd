/*
 * Type of FlaggedTripleKey.COMPANION; the byte argument is ignored when constructing it.
 */
package com.sysator.mi9.keys;

import com.sysator.mi9.keys.base.FlaggedKeyCompanionBase;

public final class FlaggedKeyCompanion extends FlaggedKeyCompanionBase {
    private FlaggedKeyCompanion() {
    }

    public FlaggedKeyCompanion(byte b) {
        this();
    }
}
