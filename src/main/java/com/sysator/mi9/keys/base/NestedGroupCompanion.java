/*
 * Final NestedGroupBase subtype; the byte argument is ignored on construction.
 */
package com.sysator.mi9.keys.base;

public final class NestedGroupCompanion extends NestedGroupBase {
    private NestedGroupCompanion() {
    }

    public NestedGroupCompanion(byte b) {
        this();
    }
}
