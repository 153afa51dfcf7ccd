/*
 * Immutable key of three longs whose id is the first value. Equality and hashing cover all three
 * fields, so keys with the same first value but different second or third values stay distinct in
 * sets and maps.
 */
package com.sysator.mi9.keys;

public final class TripleKey extends Key2 {
    public static final TripleKeyCompanion COMPANION;
    public final long first;
    public final long second;
    public final long third;

    /**
     * Folds the three Long hashes with factor 31. For (1, 2, 3) this gives (1*31+2)*31+3 = 1026.
     */
    @Override
    public final int hashCode() {
        return (((Long.hashCode(this.first) * 31) + Long.hashCode(this.second)) * 31) + Long.hashCode(this.third);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TripleKey) {
                TripleKey other = (TripleKey) obj;
                if (!(this.first == other.first)) {
                    return false;
                }
                if (!(this.second == other.second)) {
                    return false;
                }
                return this.third == other.third;
            }
            return false;
        }
        return true;
    }

    public TripleKey(long first, long second, long third) {
        super((byte) 0);
        this.first = first;
        this.second = second;
        this.third = third;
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
        final TripleKeyCompanion companion = new TripleKeyCompanion((byte) 0);
        COMPANION = companion;
    }
}
