/*
 * Turns guidance messages from a remote navigation object into RouteInstructionStatus values.
 * observeItinerary opens the remote call with "Start" and passes a lambda that calls
 * callBoolean("Stop"). It keeps only messages whose isTyped is false and hands each one, along
 * with the previous status (starting from an empty RouteInstructionStatus), to parseStatus.
 * parseStatus reads every field of the JSON payload and uses private companion helpers for street
 * lists and lane lists. The lane helpers find enum constants by comparing incoming text with the
 * ToString tables, so those tables are the only link between message text and LaneInfo enums.
 */
package com.sysator.cor3sdk.objects.navigation

import com.sysator.common.base.util.Optional
import com.sysator.cor3sdk.format.Cor3Values
import com.sysator.cor3sdk.format.JsonArray2
import com.sysator.cor3sdk.format.JsonObject2
import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.format.Scoped
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.RemoteObject
import com.sysator.cor3sdk.objects.maneuver.Instruction
import com.sysator.cor3sdk.objects.maneuver.LaneInfo
import com.sysator.cor3sdk.objects.maneuver.Maneuver
import com.sysator.cor3sdk.objects.maneuver.RouteInstructionStatus
import com.sysator.cor3sdk.objects.maneuver.StreetInfo
import com.sysator.cor3sdk.objects.maneuver.TowardsInfo

/**
 * A remote guidance object reached through the given scope, name and channel. It acts as an
 * ItineraryObserver by streaming parsed statuses, and it declares no fields of its own.
 */
class RouteGuidance(scope: Scoped, name: String, channel: Channel) : RemoteObject(scope, name, channel), ItineraryObserver {

    companion object {
        /**
         * Builds one StreetInfo per array element and keeps the array order. Every element must be
         * a JSON object, or the cast throws ClassCastException.
         */
        private fun parseStreetInfos(streets: JsonArray2) =
                streets.map {
                    val street = it as JsonObject2
                    StreetInfo(
                            name = street.getString("name"),
                            houseNumberId = street.getString("house_number_id"),
                            routeType = street.getInt("route_type"),
                            shieldNumber = street.getString("shield_number"),
                            priority = street.getInt("priority"),
                            unabbreviated = street.getString("unabbreviated"),
                            languageCode = street.getString("language_code"),
                            phoneme = street.getString("phoneme"),
                            phonemeFormat = street.getString("phoneme_format")
                    )
                }

        /**
         * Builds one LaneInfo per element of lane_info. Each string list is mapped back to enum
         * constants by scanning values() and comparing against the matching ToString text, so
         * strings with no match are dropped instead of failing: active_directions ["Straight",
         * "Foo"] yields [STRAIGHT]. A missing array yields an empty list, while a missing or
         * unmatched left_divider yields null.
         */
        private fun parseLaneInfos(lanes: JsonArray2) =
                lanes.map {
                    val lane = it as JsonObject2
                    LaneInfo(
                            lane.getArray("active_directions")?.map { it as String }?.mapNotNull { direction ->
                                LaneInfo.LaneDirection.values().find { directionToString(it) == direction }
                            }.orEmpty(),
                            lane.getArray("inactive_directions")?.map { it as String }?.mapNotNull { direction ->
                                LaneInfo.LaneDirection.values().find { directionToString(it) == direction }
                            }.orEmpty(),
                            lane.getArray("types")?.map { it as String }?.mapNotNull { type ->
                                LaneInfo.LaneType.values().find { laneTypeToString(it) == type }
                            }.orEmpty(),
                            lane.getArray("forming_ending")?.map { it as String }?.mapNotNull { forming ->
                                LaneInfo.LaneForming.values().find { laneFormingToString(it) == forming }
                            }.orEmpty(),
                            lane.getString("left_divider")?.let { divider ->
                                LaneInfo.LaneDivider.values().find { laneDividerToString(it) == divider }
                            },
                            lane.getBooleanValue("negative_flow")
                    )
                }

        /**
         * Incoming text for each lane direction, compared case-sensitively in parseLaneInfos.
         * Because the when is an expression, adding a LaneDirection constant stops compilation
         * until it gets a string here. Changing a string changes which incoming value matches.
         */
        private fun directionToString(direction: LaneInfo.LaneDirection) = when (direction) {
            LaneInfo.LaneDirection.EMPTY -> "Empty"
            LaneInfo.LaneDirection.STRAIGHT -> "Straight"
            LaneInfo.LaneDirection.SLIGHT_RIGHT -> "SlightRight"
            LaneInfo.LaneDirection.RIGHT -> "Right"
            LaneInfo.LaneDirection.HARD_RIGHT -> "HardRight"
            LaneInfo.LaneDirection.UTURN_LEFT -> "UturnLeft"
            LaneInfo.LaneDirection.HARD_LEFT -> "HardLeft"
            LaneInfo.LaneDirection.LEFT -> "Left"
            LaneInfo.LaneDirection.SLIGHT_LEFT -> "SlightLeft"
            LaneInfo.LaneDirection.MERGE_RIGHT -> "MergeRight"
            LaneInfo.LaneDirection.MERGE_LEFT -> "MergeLeft"
            LaneInfo.LaneDirection.MERGE_LANES -> "MergeLanes"
            LaneInfo.LaneDirection.UTURN_RIGHT -> "UturnRight"
            LaneInfo.LaneDirection.SECOND_RIGHT -> "SecondRight"
            LaneInfo.LaneDirection.SECOND_LEFT -> "SecondLeft"
        }

        /**
         * The same reverse-lookup table for lane types. Incoming text must equal these strings
         * exactly, for example "HOV" in upper case, otherwise the type is silently dropped from
         * the lane.
         */
        private fun laneTypeToString(type: LaneInfo.LaneType) = when (type) {
            LaneInfo.LaneType.REGULAR -> "Regular"
            LaneInfo.LaneType.HOV -> "HOV"
            LaneInfo.LaneType.REVERSIBLE -> "Reversible"
            LaneInfo.LaneType.EXPRESS -> "Express"
            LaneInfo.LaneType.ACCELERATION -> "Acceleration"
            LaneInfo.LaneType.DECELERATION -> "Deceleration"
            LaneInfo.LaneType.AUXILIARY_LANE -> "AuxiliaryLane"
            LaneInfo.LaneType.SLOW -> "Slow"
            LaneInfo.LaneType.PASSING -> "Passing"
            LaneInfo.LaneType.SHOULDER -> "Shoulder"
            LaneInfo.LaneType.REGULATED_ACCESS -> "RegulatedAccess"
            LaneInfo.LaneType.TURN -> "Turn"
            LaneInfo.LaneType.CENTRE_TURN -> "CentreTurn"
            LaneInfo.LaneType.TRUCK_PARKING -> "TruckParking"
            LaneInfo.LaneType.PARKING_LANE -> "ParkingLane"
            LaneInfo.LaneType.VARIABLE_DRIVING_LANE -> "VariableDrivingLane"
            LaneInfo.LaneType.BICYCLE_LANE -> "BicycleLane"
        }

        /**
         * Text for entries in forming_ending; only "Forming" and "Ending" are recognised, and
         * anything else is dropped.
         */
        private fun laneFormingToString(laneForming: LaneInfo.LaneForming) = when (laneForming) {
            LaneInfo.LaneForming.FORMING -> "Forming"
            LaneInfo.LaneForming.ENDING -> "Ending"
        }

        /**
         * Text for left_divider; any value not listed here leaves the lane's divider null.
         */
        private fun laneDividerToString(laneDivider: LaneInfo.LaneDivider) = when (laneDivider) {
            LaneInfo.LaneDivider.INTERRUPTED_WITH_LONG_LINES -> "InterruptedWithLongLines"
            LaneInfo.LaneDivider.DOUBLE_SOLID_LINE -> "DoubleSolidLine"
            LaneInfo.LaneDivider.SINGLE_SOLID_LINE -> "SingleSolidLine"
            LaneInfo.LaneDivider.SOLID_AND_INTERRUPTED_LINES -> "SolidAndInterruptedLines"
            LaneInfo.LaneDivider.INTERRUPTED_AND_SOLID_LINES -> "InterruptedAndSolidLines"
            LaneInfo.LaneDivider.INTERRUPTED_WITH_SHORT_LINES -> "InterruptedWithShortLines"
            LaneInfo.LaneDivider.SHADED_AREA_MARKING -> "ShadedAreaMarking"
            LaneInfo.LaneDivider.DASHED_BLOCKS -> "DashedBlocks"
            LaneInfo.LaneDivider.PHYSICAL_BARRIER -> "PhysicalBarrier"
            LaneInfo.LaneDivider.DOUBLE_DASHED_LINES -> "DoubleDashedLines"
            LaneInfo.LaneDivider.CROSSING_ALERT -> "CrossingAlert"
            LaneInfo.LaneDivider.TOLL_BOOTH -> "TollBooth"
        }

        /**
         * Converts one message into a status. A typed message returns the previous status
         * unchanged. Otherwise a new RouteInstructionStatus is built purely from the payload, with
         * nothing carried over from the old one.
         */
        fun parseStatus(status: RouteInstructionStatus, parser: JsonParser2): RouteInstructionStatus {
            if (parser.isTyped) {
                return status
            }
            // An untyped message without an object payload counts as malformed and aborts with
            // RuntimeException.
            val payload = parser.payloadObject ?: throw RuntimeException("Unexpected message")
            // The raw parser input is kept as the ticket, the first argument of the result.
            val ticket = parser.input
            val routeInstructionId = payload.getString("route_instruction_id")
            val speed = payload.getFloat("speed")
            val legalSpeedLimit = payload.getFloat("legal_speed_limit")
            val truckSpeedLimit = payload.getBoolean("truck_speed_limit")
            val destinationStreets = payload.getArray("destination_street_info")?.let { parseStreetInfos(it) }
            val streets = payload.getArray("current_street_info")?.let { parseStreetInfos(it) }
            val countryCode = payload.getString("country_code")
            val tunnel = payload.getBoolean("tunnel")
            // An empty route_instruction becomes Optional.empty(), and any other text goes through
            // Maneuver.valueOf. A missing key leaves the field null rather than empty.
            val routeInstruction = payload.getString("route_instruction")
                ?.let {
                    if (it.isEmpty()) {
                        Optional.empty()
                    } else {
                        Optional.of(Maneuver.valueOf(it))
                    }
                }
            val turnNumber = payload.getInt("turn_number")
            val instructionVisibilityCount = payload.getInt("instruction_visibility_count")
            // Each instruction must carry instruction_distance, because the !! below throws
            // NullPointerException when it is absent.
            val instructions = payload.getArray("instructions")?.map {
                val instruction = it as JsonObject2
                Instruction(instruction.getString("instruction_id"),
                        Maneuver.valueOf(instruction.getString("instruction")!!),
                        instruction.getFloat("instruction_distance")!!,
                        instruction.getInt("instruction_turn_number"),
                        instruction.getString("instruction_next_street"))
            }
            val distanceToInstruction = payload.getFloat("distance_to_instruction")
            val distanceToCheckpoint = payload.getFloat("distance_to_checkpoint")
            val delayToCheckpoint = payload.getFloat("delay_to_checkpoint")
            val timeToCheckpoint = payload.getFloat("time_to_checkpoint")
            val timeToInstruction = payload.getFloat("time_to_instruction")
            // The payload gives progress as a percentage, and dividing by 100 turns it into a
            // fraction, so 45 becomes 0.45.
            val progressToNextInstruction = payload.getFloat("progress_to_instruction")?.let { it / 100 }
            val laneInfo = payload.getArray("lane_info")?.let { parseLaneInfos(it) }
            // towards_info is read with get and then cast, so when present it must be a JSON
            // object.
            val towardsInfo = payload.get("towards_info")?.let {
                TowardsInfo(
                        (it as JsonObject2).getString("name"),
                        it.getString("unabbreviated"),
                        it.getString("language_code"),
                        it.getInt("route_type"),
                        it.getString("phoneme"),
                        it.getString("phoneme_format")
                )
            }
            val signposts = payload.getArray("signposts_active")?.strings
            val artificialSigns = payload.getArray("signposts_inactive")?.strings
            // Distances are read a second time from the same instructions array; here a missing or
            // non-float value defaults to 0f instead of failing.
            val instructionDistances = payload.getArray("instructions")?.map {
                it as JsonObject2
                Cor3Values.asFloat(it.get("instruction_distance")) ?: 0f
            }
            val navigationShouldAbort = payload.getBoolean("navigation_should_abort")
            val uTurnRecommended = payload.getBoolean("uturn_recommended")
            val gpsSignalLost = payload.getBoolean("gps_signal_lost")
            val reroutingRecommended = payload.getBoolean("rerouting_recommended")
            val toll = payload.getBoolean("toll")
            val movingTime = payload.getLong("moving_time")
            val stoppedTime = payload.getLong("stopped_time")
            val totalDistance = payload.getLong("total_distance")
            val routeTravelledDistance = payload.getFloat("route_travelled_distance")
            // The string "N" counts as no value, so either id becomes null when it equals "N".
            val currentAreaId = payload.getString("current_area_id")?.takeUnless { it == "N" }
            val currentEdgeId = payload.getString("current_edge_id")?.takeUnless { it == "N" }
            // Each element must itself be an array, giving one list of street strings per
            // intersection.
            val nextIntersectionStreets = payload.getArray("next_intersection_streets")?.map { (it as JsonArray2).strings }
            val junctionViewActive = payload.getArray("junction_view_active")?.strings
            val lastKnownLocation = payload.getPoint("last_known_location")
            val lastKnownOrientation = payload.getFloat("last_known_orientation")
            val snapCourseOverGround = payload.getFloat("snap_course_over_ground")
            val timeZone = payload.getString("time_zone")
            val dstObserved = payload.getString("dst_observed")
            // routeInstructionId, instructions and instructionDistances are required, and !!
            // throws NullPointerException if the payload lacks them. Arguments are positional, so
            // their order must match the RouteInstructionStatus constructor exactly.
            return RouteInstructionStatus(
                    ticket,
                    routeInstructionId!!,
                    speed,
                    legalSpeedLimit,
                    truckSpeedLimit,
                    destinationStreets, streets,
                    countryCode,
                    instructionVisibilityCount,
                    tunnel,
                    routeInstruction,
                    turnNumber,
                    instructions!!,
                    distanceToInstruction,
                    distanceToCheckpoint,
                    delayToCheckpoint,
                    timeToCheckpoint,
                    timeToInstruction,
                    progressToNextInstruction,
                    laneInfo,
                    towardsInfo,
                    signposts, artificialSigns,
                    navigationShouldAbort,
                    uTurnRecommended,
                    gpsSignalLost,
                    reroutingRecommended,
                    instructionDistances!!,
                    currentAreaId,
                    currentEdgeId,
                    nextIntersectionStreets,
                    toll,
                    movingTime,
                    stoppedTime,
                    totalDistance,
                    routeTravelledDistance,
                    junctionViewActive,
                    lastKnownLocation,
                    lastKnownOrientation,
                    snapCourseOverGround,
                    timeZone,
                    dstObserved)
        }
    }

    /**
     * Starts the remote call with argument 1. The predicate removes typed messages before
     * parseStatus sees them, so in this chain every emitted status is rebuilt from a payload. The
     * combining lambda gets the previous status and the next message, beginning from a
     * default-constructed RouteInstructionStatus.
     */
    override fun observeItinerary(): io.reactivex.Flowable<RouteInstructionStatus> =
            callSingle("Start", 1)
                    .doOnCancel(io.reactivex.functions.Action { callBoolean("Stop") })
                    .filter(io.reactivex.functions.Predicate<JsonParser2> {
                        !it.isTyped
                    })
                    .scan(RouteInstructionStatus(), io.reactivex.functions.BiFunction { status: RouteInstructionStatus, typedMessage: JsonParser2 ->
                        parseStatus(status, typedMessage)
                    })
                    .distinctUntilChanged()
}
