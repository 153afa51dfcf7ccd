/*
 * Final NestedKeyBase subtype; the byte constructor ignores its argument.
 */
package com.sysator.mi9.keys.base;

public final class NestedKeyCompanion extends NestedKeyBase {
    private NestedKeyCompanion() {
    }

    public NestedKeyCompanion(byte b) {
        this();
    }
}
