/*
 * Models one step of a route's roadbook: the maneuver, its distance and time, road flags such as
 * toll or ferry, and the traffic delay, distance and severity.
 */
package com.sysator.cor3sdk.objects.restrictions

import com.sysator.cor3sdk.objects.maneuver.Maneuver

/**
 * Toll, motorway and ferry are non-null flags; every other field may be null, and the class is not
 * Serializable.
 */
data class RoadbookEntry(
        val routeInstructionId: String?,
        val instruction: Maneuver?,
        val distance: Float?,
        val time: Float?,
        val turnNumber: Int?,
        val exitNumber: String?,
        val destinationStreetName: String?,
        val toll: Boolean,
        val motorway: Boolean,
        val ferry: Boolean,
        val trafficDelay: Float?,
        val trafficDistance: Float?,
        val trafficSeverity: TrafficSeverity?,
        val towards: String?,
        val destinationStreetNames: List<String>?
) {
    enum class TrafficSeverity {
        HIGH,
        MEDIUM,
        NONE
    }
}
