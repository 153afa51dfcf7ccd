/*
 * Holds two lists, added and removed, stored as given and never reassigned.
 */
package com.sysator.mi9.sync;

import java.util.List;

public final class Snapshot {
    public final List added;
    public final List removed;

    public Snapshot(List added, List removed) {
        this.added = added;
        this.removed = removed;
    }
}
