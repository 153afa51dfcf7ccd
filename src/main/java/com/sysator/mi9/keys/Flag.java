/*
 * Immutable boolean wrapper with value equality; hashCode is 1 for true and 0 for false.
 */
package com.sysator.mi9.keys;

public final class Flag {
    public final boolean enabled;

    @Override
    public final int hashCode() {
        int i = this.enabled ? 1 : 0;
        if (i != 0) {
            i = 1;
        }
        return i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Flag) {
                return this.enabled == ((Flag) obj).enabled;
            }
            return false;
        }
        return true;
    }

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
