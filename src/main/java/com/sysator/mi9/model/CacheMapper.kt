/*
 * Turns a cached address report into RouteDetails. fromStream parses JSON into CachedAddressResult
 * through parseOrDefault, with CachedAddressResult(-1L, -1) as the default. consume then uses the
 * cached key twice: resolve picks the bound list and toStrategy picks the weight. Both functions
 * accept the same three keys, so adding a key means changing both.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.JsonFieldMapper
import com.sysator.mi9.json.provider.util.api.core.life
import com.sysator.mi9.keys.base.RouteDetails
import com.sysator.mi9.e.state.BoundWrapper as BoundEntry
import com.sysator.mi9.route.data.CachedAddressResult
import java.security.InvalidParameterException

public fun consume(report: CachedAddressResult): RouteDetails? {
    // Details are built only when both fields are non-null; otherwise the result is null. The
    // timestamp is taken when the details are built, and the two strings are left empty.
    return if (report.cached != null && report.addressResolution != null) {
        RouteDetails(
            report.addressResolution,
            resolve(report.cached),
            System.currentTimeMillis(),
            toStrategy(report.cached),
            TierLow.INSTANCE,
            "",
            ""
        )
    } else {
        null
    }
}

// Maps each bound to its decoded key.
public fun fromBytes(pool: Bound): Int {
    return life(
        when (pool) {
            RetryBound.INSTANCE -> 1
            MinBound.INSTANCE -> 5
            TimeoutBound.INSTANCE -> 5556748
            StepBound.INSTANCE -> 3240258
            MaxBound.INSTANCE -> 6173151
            LimitBound.INSTANCE -> 613642
            else -> throw NoWhenBranchMatchedException()
        }
    )
}

public fun fromStream(value: String): CachedAddressResult {
    // The default is passed in by the caller, so the result is never null.
    return JsonFieldMapper.fromJsonMapped(DataJson.gson(), value, CachedAddressResult(-1L, -1), CachedAddressResult::class.java) as CachedAddressResult
}

/**
 * For example, a cached value equal to life(843041) gives Retry, Min, Step and Limit bounds; any
 * key other than the three throws InvalidParameterException.
 */
private fun resolve(i1: Int): Array<BoundEntry> {
    return if (i1 == life(564274)) {
        arrayOf(BoundEntry(RetryBound.INSTANCE), BoundEntry(StepBound.INSTANCE), BoundEntry(LimitBound.INSTANCE))
    } else if (i1 == life(843041)) {
        arrayOf(BoundEntry(RetryBound.INSTANCE), BoundEntry(MinBound.INSTANCE), BoundEntry(StepBound.INSTANCE), BoundEntry(LimitBound.INSTANCE))
    } else if (i1 == life(64)) {
        arrayOf(BoundEntry(RetryBound.INSTANCE), BoundEntry(StepBound.INSTANCE), BoundEntry(MaxBound.INSTANCE), BoundEntry(LimitBound.INSTANCE))
    } else {
        throw InvalidParameterException()
    }
}

/**
 * The keys map in the same order as in resolve: life(564274) gives NoWeight, life(843041) gives
 * MediumWeight and life(64) gives HeavyWeight.
 */
private fun toStrategy(i1: Int): Weight {
    return if (i1 == life(564274)) {
        NoWeight.INSTANCE
    } else if (i1 == life(843041)) {
        MediumWeight.INSTANCE
    } else if (i1 == life(64)) {
        HeavyWeight.INSTANCE
    } else {
        throw InvalidParameterException()
    }
}
