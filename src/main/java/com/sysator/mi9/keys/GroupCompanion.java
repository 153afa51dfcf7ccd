/*
 * Type of a companion object; the byte argument is ignored on construction.
 */
package com.sysator.mi9.keys;

public final class GroupCompanion extends GroupBase {
    private GroupCompanion() {
    }

    public GroupCompanion(byte b) {
        this();
    }
}
