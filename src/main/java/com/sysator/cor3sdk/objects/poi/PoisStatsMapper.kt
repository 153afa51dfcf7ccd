/*
 * Turns a message's payload array into statistics entries, reading id, info and time from each
 * element. Every element must be a JsonObject2 or the cast throws. An empty array gives an empty
 * list.
 */
package com.sysator.cor3sdk.objects.poi

import com.sysator.cor3sdk.format.JsonObject2
import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.objects.poi.PoisStatsSource.PoisStats
import io.reactivex.functions.Function

internal object PoisStatsMapper : Function<Any, List<PoisStats?>?> {
    override fun apply(message: Any): List<PoisStats?>? {
        return (message as JsonParser2).payloadArray!!
                .map { it as JsonObject2 }
                .map { poi ->
                    PoisStats(poi.getString("id"), poi.getString("info"),
                            poi.getInt("time"))
                }
    }
}
