/*
 * Implements the statistics source over a remote object. The result of the Start call is chained
 * first with PoisStatsActiveFilter, which rejects typed messages, and then with PoisStatsMapper,
 * which turns each remaining message into a list of entries.
 */
package com.sysator.cor3sdk.objects.poi

import com.sysator.cor3sdk.format.JsonObject2
import com.sysator.cor3sdk.format.Scoped
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.RemoteObject
import com.sysator.cor3sdk.objects.poi.PoisStatsSource.PoisStats
import io.reactivex.Flowable

class PoisStatsObject(scope: Scoped, name: String, channel: Channel) : RemoteObject(scope, name, channel), PoisStatsSource {
    override fun getPoisStats(): Flowable<List<PoisStats?>?>? {
        return callSingle("Start").filter(PoisStatsActiveFilter).map(PoisStatsMapper)
    }

    override fun setReportParameters(reportPeriod: Int, minimumTime: Int): Boolean {
        // Both values go in a single JSON object, and the call's boolean result is passed back as
        // is.
        return callBoolean("Set", JsonObject2.fromMap(
                mapOf("report_period" to reportPeriod,
                        "minimum_time" to minimumTime)))
    }
}
