/*
 * Builds a RouteGuidanceInfo from route details and a list of LocationDto. Segments become cached
 * items, the payload tier becomes a value through StringDecoder.lookupInt, and the decoded type
 * and the details' version complete the result.
 */
package com.sysator.mi9.e.network.http

import com.sysator.mi9.json.FallbackDecoder
import com.sysator.mi9.json.provider.util.api.StringDecoder
import com.sysator.mi9.keys.base.RouteDetails
import com.sysator.mi9.model.CacheMapper
import com.sysator.mi9.model.Tier
import com.sysator.mi9.model.TierHigh
import com.sysator.mi9.model.TierLow
import com.sysator.mi9.model.TierMid
import com.sysator.mi9.e.state.AiWrapper
import com.sysator.activation.network.LocationDto
import com.sysator.mi9.route.data.RouteGuidanceInfo

object ResultFactory {

    fun buildReceipt(details: RouteDetails, list: List<LocationDto>): RouteGuidanceInfo {
        val type = FallbackDecoder.decodeOrDefault("automotive", "-1.2")
        // The fourth constructor argument is always an empty list.
        return RouteGuidanceInfo(
            list, mapItems(details.segments),
            mapStatus(details.payload),
            emptyList(), details.version, type
        )
    }

    // Resolves the value that belongs to the given tier.
    private fun mapStatus(status: Tier) = StringDecoder.lookupInt(
        when (status) {
            TierLow -> 66125
            TierMid -> 3
            TierHigh -> 32174
        }
    )

    /**
     * Maps each wrapper's inner value in order, so the result has one item per segment.
     */
    private fun mapItems(items: Array<AiWrapper>) =
        items.map { CacheMapper.toCachedItem(it.inner) }

}
