/*
 * Declares a source of POI statistics. It offers a setter for the reporting parameters and a
 * stream of statistics lists, where each entry holds an optional id, info text and time.
 */
package com.sysator.cor3sdk.objects.poi

import com.sysator.cor3sdk.format.Scoped
import io.reactivex.Flowable
import java.io.Serializable

interface PoisStatsSource : Scoped {

    /**
     * Sets the report period and minimum time used for statistics computation.
     */
    fun setReportParameters(reportPeriod: Int, minimumTime: Int): Boolean

    /**
     * @return a stream emitting lists of POI statistics
     */
    fun getPoisStats(): Flowable<List<PoisStats?>?>?

    /**
     * POI statistics entry: id, info and time.
     */
    data class PoisStats(private val id: String?, val info: String?, val time: Int?) : Serializable {
        // Builds an entry from the info text alone and leaves id and time null.
        constructor(info: String) : this(id = null, info = info, time = null) {
        }
    }
}
