/*
 * Immutable boolean wrapper that is equal only to another BaseFlag holding the same value, never
 * to a Flag. hashCode is 1 for true and 0 for false.
 */
package com.sysator.mi9.keys.base;

public final class BaseFlag {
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
            if (obj instanceof BaseFlag) {
                return this.enabled == ((BaseFlag) obj).enabled;
            }
            return false;
        }
        return true;
    }

    public BaseFlag(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
