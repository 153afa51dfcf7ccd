/*
 * Companion type; its byte constructor just forwards to the private one.
 */
package com.sysator.mi9.keys;

import com.sysator.mi9.keys.base.FlagCompanionBase;

public final class FlagCompanion extends FlagCompanionBase {
    private FlagCompanion() {
    }

    public FlagCompanion(byte b) {
        this();
    }
}
