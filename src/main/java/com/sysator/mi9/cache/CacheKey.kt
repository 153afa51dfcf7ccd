/*
 * Defines a composite cache key of three longs, a name and an enabled flag, with value-based
 * equality and hashing so that equal keys find the same entry in hash-based maps and sets.
 */
package com.sysator.mi9.cache

import com.sysator.mi9.result.DefaultFieldReader
import com.sysator.mi9.wifi.account.DateFormatter.formatTimestamp

class CacheKey(
    @JvmField var primaryKey: Long,
    @JvmField var secondaryKey: Long,
    @JvmField var tertiaryKey: Long,
    @JvmField var name: String,
    @JvmField var enabled: Boolean
) : DefaultFieldReader() {
    /**
     * Derives name from tertiaryKey through formatTimestamp, so keys built this way with the same
     * tertiaryKey also share a name.
     */
    constructor(
        primaryKey: Long,
        secondaryKey: Long,
        tertiaryKey: Long,
        enabled: Boolean
    ) : this(primaryKey, secondaryKey, tertiaryKey, formatTimestamp(tertiaryKey), enabled)

    constructor() : this(0, 0, 0, "", false)

    /**
     * Folds the fields in with multiplier 31; with keys 1, 2 and 3 the running value goes 1, 33,
     * 1026 before name is added.
     */
    override fun hashCode(): Int {
        var result = primaryKey.hashCode()
        result = 31 * result + secondaryKey.hashCode()
        result = 31 * result + tertiaryKey.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (enabled) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false

        if (primaryKey != other.primaryKey) return false
        if (secondaryKey != other.secondaryKey) return false
        if (tertiaryKey != other.tertiaryKey) return false
        if (name != other.name) return false
        return enabled == other.enabled
    }

    override fun toString(): String {
        return super.toString()
    }
}
