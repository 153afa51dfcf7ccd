/*
 * Values parsed from the engine's guidance streams: the route observer's status (streets, lanes,
 * instructions, distances, flags), traffic events ahead and signpost data.
 */
package com.sysator.cor3sdk.objects.maneuver

import com.sysator.common.base.util.Optional
import com.sysator.cor3sdk.format.Coordinate

/** One route observer message, in the order RouteGuidance.parseStatus reads its keys. */
data class RouteInstructionStatus(
        val lastMessageRaw: String? = null,
        val routeInstructionId: String? = null,
        val currentSpeed: Float? = null,
        val speedLimit: Float? = null,
        val isTruckSpeedLimit: Boolean? = null,
        val destinationStreetInfo: List<StreetInfo>? = null,
        val currentStreetInfo: List<StreetInfo>? = null,
        val countryCode: String? = null,
        val instructionVisibilityCount: Int? = null,
        val tunnelMode: Boolean? = null,
        val maneuverOptional: Optional<Maneuver>? = null,
        val turnNumber: Int? = null,
        val followingInstructions: List<Instruction> = emptyList(),
        val distanceToInstruction: Float? = null,
        val distanceToDestination: Float? = null,
        val delayToDestination: Float? = null,
        val timeToDestination: Float? = null,
        val timeToInstruction: Float? = null,
        val progressToInstruction: Float? = null,
        val lanes: List<LaneInfo>? = null,
        val towardsInfo: TowardsInfo? = null,
        val activeSignposts: List<String>? = null,
        val inactiveSignposts: List<String>? = null,
        val shouldAbortNavigation: Boolean? = null,
        val isUTurnRecommended: Boolean? = null,
        val isGpsSignalLost: Boolean? = null,
        val isOffRoute: Boolean? = null,
        val instructionDistances: List<Float> = emptyList(),
        val currentAreaId: String? = null,
        val currentEdgeId: String? = null,
        val nextIntersectionStreets: List<List<String>>? = null,
        val isTollRoad: Boolean? = null,
        val movingTime: Long? = null,
        val stoppedTime: Long? = null,
        val totalDistance: Long? = null,
        val routeTravelledDistance: Float? = null,
        val activeJunctionViews: List<String>? = null,
        val lastKnownLocation: Coordinate? = null,
        val lastKnownOrientation: Float? = null,
        val snapCourseOverGround: Float? = null,
        val timeZone: String? = null,
        val dstObserved: String? = null)

/**
 * All nine fields are nullable, so a field missing from the message stays null; the data-class
 * equals and hashCode compare every field, so two entries with the same name but a different
 * phoneme are not equal.
 */
data class StreetInfo(val name: String?, val houseNumberId: String?, val routeType: Int?, val shieldNumber: String?,
                      val priority: Int?, val unabbreviated: String?, val languageCode: String?, val phoneme: String?,
                      val phonemeFormat: String?)

/**
 * Carries the StreetInfo fields except houseNumberId, shieldNumber and priority, and unlike the
 * street lists it is held once per status, in towardsInfo.
 */
data class TowardsInfo(val name: String?, val unabbreviated: String?, val languageCode: String?, val routeType: Int?,
                       val phoneme: String?, val phonemeFormat: String?)

/**
 * Only maneuver and distance are non-null, so every entry of followingInstructions has both, while
 * its id, turn number and next street may be absent.
 */
data class Instruction(val id: String?, val maneuver: Maneuver, val distance: Float, val turnNumber: Int?, val nextStreet: String?)

/**
 * Directions, types and forming/ending are lists, so one lane can show several arrows, for example
 * STRAIGHT and RIGHT, and an empty list means none; only leftDivider may be null, and negativeFlow
 * is always set.
 */
data class LaneInfo(val active: List<LaneDirection>, val inactive: List<LaneDirection>, val types: List<LaneType>,
                    val formingEnding: List<LaneForming>, val leftDivider: LaneDivider?, val negativeFlow: Boolean) {
    // ordinal() and values() follow this declaration order, so inserting or moving a constant
    // shifts them for every constant after it; EMPTY is ordinal 0.
    enum class LaneDirection { EMPTY, STRAIGHT, SLIGHT_RIGHT, RIGHT, HARD_RIGHT, UTURN_LEFT, HARD_LEFT, LEFT, SLIGHT_LEFT, MERGE_RIGHT, MERGE_LEFT, MERGE_LANES, UTURN_RIGHT, SECOND_RIGHT, SECOND_LEFT }
    // Because types is a list, a lane can be of more than one type at once, such as REGULAR and
    // TURN.
    enum class LaneType { REGULAR, HOV, REVERSIBLE, EXPRESS, ACCELERATION, DECELERATION, AUXILIARY_LANE, SLOW, PASSING, SHOULDER, REGULATED_ACCESS, TURN, CENTRE_TURN, TRUCK_PARKING, PARKING_LANE, VARIABLE_DRIVING_LANE, BICYCLE_LANE }
    // formingEnding may hold either value, both or neither.
    enum class LaneForming { FORMING, ENDING }
    // Only a left divider is held per lane, and leftDivider may be null.
    enum class LaneDivider { INTERRUPTED_WITH_LONG_LINES, DOUBLE_SOLID_LINE, SINGLE_SOLID_LINE, SOLID_AND_INTERRUPTED_LINES, INTERRUPTED_AND_SOLID_LINES, INTERRUPTED_WITH_SHORT_LINES, SHADED_AREA_MARKING, DASHED_BLOCKS, PHYSICAL_BARRIER, DOUBLE_DASHED_LINES, CROSSING_ALERT, TOLL_BOOTH }
}

/** A traffic event ahead: metres to its start, its length and how bad it is. */
data class TrafficEvent(val distance: Float, val extent: Float, val severity: Severity) {
    /**
     * NONE is a constant rather than null, so every TrafficEvent has a severity.
     */
    enum class Severity { HIGH, MEDIUM, NONE }
}

/** Signpost data of one guidance id: its colours and the signpost's rows of text and shields. */
data class Route(val name: String, val colorInfo: ColorInfo, val steps: List<RouteStep>) {
    data class ColorInfo(val countryCode: Int, val resourceId: Int, val backgroundColor: Int, val textColor: Int,
                         val borderColor: Int, val classification: Classification) {
        /**
         * LOCAL is the only constant, so classification always equals LOCAL.
         */
        enum class Classification { LOCAL }
    }

    /**
     * routeNumberShieldPriority is the only nullable field, so every other value, including each
     * text field, is present on every step; row and col give the step's place among the signpost's
     * rows.
     */
    data class RouteStep(val row: Int, val col: Int, val connectionType: ConnectionType, val directional: Direction,
                         val ambiguous: Boolean, val languagePriority: Int, val destinationType: DestinationType,
                         val destinationText: String, val routeNumberShieldId: Int, val routeNumberShieldPriority: Long?,
                         val routeNumber: String, val routeShieldNumber: String, val routeName: String,
                         val extendedRouteName: String, val pictogram: Int) {
        /**
         * NONE comes first in this enum and the next two, so it is ordinal 0 in each.
         */
        enum class DestinationType { NONE, NAMED_PLACE, OTHER_DESTINATIONS, EXIT_NUMBER, EXIT_NAME, STREET_NAME }
        enum class ConnectionType { NONE, TOWARDS, BRANCH, EXIT }
        /**
         * Only the four main compass points exist; there is no constant for diagonals.
         */
        enum class Direction { NONE, NORTH, EAST, SOUTH, WEST }
    }
}
