/*
 * Holder type with no members, which can be built only through the byte constructor, and that
 * constructor ignores its argument.
 */
package com.sysator.mi9.model;

public final class BoundDefaults {

    public BoundDefaults(byte b) {
        this();
    }

    private BoundDefaults() {
    }
}
