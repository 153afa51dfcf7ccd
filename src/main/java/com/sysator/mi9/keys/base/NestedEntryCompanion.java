/*
 * Final NestedEntryBase subtype; its byte constructor only forwards to the private one.
 */
package com.sysator.mi9.keys.base;

public final class NestedEntryCompanion extends NestedEntryBase {
    private NestedEntryCompanion() {
    }

    public NestedEntryCompanion(byte b) {
        this();
    }
}
