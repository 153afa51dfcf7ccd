/*
 * Three-long key with a boolean flag, where first and third are fixed but second and enabled can
 * be reassigned. getId returns first, while equality and hashing cover all four fields, so keys
 * that differ only in the flag are distinct.
 */
package com.sysator.mi9.keys;

public final class FlaggedTripleKey extends Key2 {
    public static final FlaggedKeyCompanion COMPANION;
    public final long first;
    /**
     * Both second and enabled feed hashCode. Changing either while the key sits in a hash set or
     * map leaves the entry under its old hash.
     */
    public long second;
    public final long third;
    public boolean enabled;

    /**
     * Extends the TripleKey formula by one more factor of 31, then adds 1 for true and 0 for
     * false. For (1, 2, 3, true) this gives 1026*31+1 = 31807.
     */
    @Override
    public final int hashCode() {
        int i = ((((Long.hashCode(this.first) * 31) + Long.hashCode(this.second)) * 31) + Long.hashCode(this.third)) * 31;
        int enabledHash = this.enabled ? 1 : 0;
        if (enabledHash != 0) {
            enabledHash = 1;
        }
        return i + enabledHash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FlaggedTripleKey) {
                FlaggedTripleKey other = (FlaggedTripleKey) obj;
                if (!(this.first == other.first)) {
                    return false;
                }
                if (!(this.second == other.second)) {
                    return false;
                }
                if (!(this.third == other.third)) {
                    return false;
                }
                return this.enabled == other.enabled;
            }
            return false;
        }
        return true;
    }

    public FlaggedTripleKey(long first, long second, long third, boolean enabled) {
        super((byte) 0);
        this.first = first;
        this.second = second;
        this.third = third;
        this.enabled = enabled;
    }

    @Override
    public final long getId() {
        return this.first;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    static {
        final FlaggedKeyCompanion companion = new FlaggedKeyCompanion((byte) 0);
        COMPANION = companion;
    }
}
