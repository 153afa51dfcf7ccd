/*
 * A final class without fields whose public byte constructor delegates to the private one.
 */
package com.sysator.mi9.conversion.dao;

public final class ConstantsHolder {
    private ConstantsHolder() {}

    public ConstantsHolder(byte marker) {
        this();
    }
}
