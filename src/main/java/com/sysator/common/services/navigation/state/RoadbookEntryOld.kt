/*
 * One serializable roadbook row for a guidance step. It holds the step's text, distance and time,
 * its toll, motorway and ferry flags, traffic delay and severity, and an optional checkpoint
 * search result.
 */
package com.sysator.common.services.navigation.state

import com.sysator.common.services.location.SearchResult
import com.sysator.cor3sdk.objects.restrictions.RoadbookEntry.TrafficSeverity
import java.io.Serializable

data class RoadbookEntryOld constructor(val translatedManeuver: String?, val isCar: Boolean, val routeInstructionId: String?, val distance: Float, val time: Float, val exitNumber: String?, val destinationStreetName: String?,
                                        val maneuver: Maneuver, val toll: Boolean, val motorway: Boolean, val ferry: Boolean, val trafficDelay: Float, val trafficDistance: Float, val towards: String?,
                                        val trafficSeverity: TrafficSeverity?, val checkpoint: SearchResult?) : Serializable {

    /**
     * Needs both conditions, so a destination maneuver without a checkpoint, or a checkpoint on a
     * non-destination step, gives false.
     */
    fun hasCheckpoint() = maneuver.instruction.destination && checkpoint != null
}
