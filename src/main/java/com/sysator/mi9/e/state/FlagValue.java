/*
 * Immutable wrapper around one boolean, compared and hashed by that boolean alone.
 */
package com.sysator.mi9.e.state;

public final class FlagValue {
    public final boolean enabled;

    @Override
    public final int hashCode() {
        int value = enabled ? 1 : 0;
        // Yields 1 for true and 0 for false, so equal values always share a hash code.
        return value != 0 ? 1 : value;
    }

    @Override
    public final String toString() {
        // Object's toString appends the overridden hashCode in hex, so a true value prints as the
        // class name followed by @1 and a false one by @0.
        return super.toString();
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof FlagValue))
                return false;
            else {
                FlagValue flagValue = (FlagValue) object;
                return enabled == flagValue.enabled;
            }
        } else
            return true;

    }

    public FlagValue(boolean enabled) {
        super();
        this.enabled = enabled;
    }
}
