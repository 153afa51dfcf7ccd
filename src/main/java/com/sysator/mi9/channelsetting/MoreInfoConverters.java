/*
 * Converts between FlaggedTripleKey and CacheKey in both directions. Each method passes the three
 * key parts and the enabled flag, in the same order, to the other type's constructor.
 */
package com.sysator.mi9.channelsetting;

import com.sysator.mi9.cache.CacheKey;
import com.sysator.mi9.keys.FlaggedTripleKey;

public final class MoreInfoConverters {
    public static final CacheKey toEntity(FlaggedTripleKey flaggedTripleKey) {
        return new CacheKey(flaggedTripleKey.first, flaggedTripleKey.second, flaggedTripleKey.third, flaggedTripleKey.enabled);
    }

    public static final FlaggedTripleKey toModel(CacheKey cacheKey) {
        return new FlaggedTripleKey(cacheKey.primaryKey, cacheKey.secondaryKey, cacheKey.tertiaryKey, cacheKey.enabled);
    }
}
