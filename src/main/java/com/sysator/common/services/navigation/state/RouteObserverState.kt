/*
 * Gathers everything known about the route at one moment into one serializable snapshot. It covers
 * the current maneuver and instruction text, distances, times and delays to the next instruction
 * and the destination, lanes and signposts, navigation events, location-dependent data, moving and
 * stopped statistics, and junction views. Only maneuver is a var, so it is the one property that
 * can change after creation. Because it takes part in equals and hashCode, changing it also
 * changes how the snapshot compares. Being Serializable, every property type must also serialize
 * for java.io serialization to succeed.
 */
package com.sysator.common.services.navigation.state

import com.sysator.cor3sdk.format.Coordinate
import com.sysator.cor3sdk.objects.maneuver.LaneInfo
import com.sysator.cor3sdk.objects.maneuver.TowardsInfo
import java.io.Serializable

/**
 * The route observer state object.
 */
data class RouteObserverState(
        val lastMessageRaw: String?,
        val reroutingRecommended: Boolean,
        val lastRouteInstructionId: String?,
        val currentSpeed: Float?,
        val speedLimit: Float?,
        val isTruckSpeedLimit: Boolean,
        val destinationStreetInfo: List<StreetInfo>,
        val currentStreetInfo: List<StreetInfo>,
        val countryCode: String?,
        val tunnelMode: Boolean,
        var maneuver: Maneuver?,
        val instructionVisibilityCount: Int?,
        val translatedManeuver: String?,
        val followingInstructions: List<Instruction>,
        val distanceToInstruction: Float?,
        val distanceToDestination: Float?,
        val delayToDestination: Float?,
        val timeToDestination: Float?,
        val timeToInstruction: Float?,
        val progressToInstruction: Float?,
        val lanes: List<LaneInfo>,
        val towardsInfo: TowardsInfo?,
        val activeSignposts: List<String>,
        val inactiveSignposts: List<String>,
        // navigation events
        val shouldAbortNavigation: Boolean,
        val isUTurnRecommended: Boolean,
        val gpsSignalLost: Boolean,
        // location and location-dependent data
        val currentAreaId: String?,
        val currentEdgeId: String?,
        val nextIntersectionStreets: List<List<String>>,
        val tollRoad: Boolean,
        val movingTime: Long,
        val stoppedTime: Long,
        val totalDistance: Long,
        val travelledDistance: Float?,
        // junction views
        val activeJunctionViews: List<String>,
        val lastKnownLocation: Coordinate?,
        val lastKnownOrientation: Float?,
        val snapCourseOverGround: Float?,
        val timeZone: String?,
        val dstObserved: String?) : Serializable {

    // Arguments are positional and must follow the property order exactly. The empty state sets
    // flags to false, lists to empty, counters to 0 and everything else to null, so adding a
    // property means inserting its default here at the same position.
    constructor() : this(null, false, null, null, null, false, emptyList(), emptyList(), null, false, null, null, null, emptyList(), null, null, null, null, null, null, emptyList(), null, emptyList(), emptyList(),
            false, false, false, null, null, emptyList(), false, 0, 0, 0, null, emptyList(), null, null, null, null, null)
}
