/*
 * Holds the latest navigation route state in a BehaviorSubject that starts from an empty
 * RouteObserverState and is read through routeState. processDeltas folds a partial update into the
 * previous state. Each field takes the delta's value when present and otherwise keeps the old one.
 * Some sentinel values clear a field to null instead: negative numbers, non-positive speed limits
 * and "N". DeltaProcessor exposes that fold as a (state, deltas) -> state function, the shape of a
 * scan accumulator. TransformOperator applies the optional transform as an Rx Function.
 */
package com.sysator.common.services.itinerary

import com.sysator.common.services.announcements.AnnouncementsService
import com.sysator.common.services.cor3.navigation.data_model.Instruction
import com.sysator.common.services.cor3.navigation.data_model.Maneuver
import com.sysator.common.services.navigation.state.RouteObserverState
import com.sysator.common.services.cor3.navigation.data_model.StreetInfo
import com.sysator.cor3sdk.objects.navigation.ItineraryObserver
import com.sysator.cor3sdk.objects.navigation.objects.RouteObserverStateDeltas
import com.sysator.cor3sdk.objects.navigation.objects.StreetData
import com.sysator.f.flow.RxUtils
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject

class RouteStateStore(
    private val itineraryObserver: ItineraryObserver,
    private val textResolver: AnnouncementsService,
    private val transform: ((RouteObserverState) -> RouteObserverState)?
) {
    /**
     * createDefault seeds the subject, so a current value exists before any delta arrives.
     */
    private val state = BehaviorSubject.createDefault(RouteObserverState())

    val routeState: RouteObserverState by RxUtils.asSubjectConsumer(state)

    /**
     * A nested class may call the outer class's private processDeltas, which lets this wrapper
     * hand it out as a plain function value.
     */
    internal class DeltaProcessor(private val routeStateStore: RouteStateStore) :
        (RouteObserverState, RouteObserverStateDeltas) -> RouteObserverState {
        override fun invoke(state: RouteObserverState, deltas: RouteObserverStateDeltas): RouteObserverState =
            routeStateStore.processDeltas(state, deltas)
    }

    /**
     * The transform is read from the store on every apply. When it is null the input state is
     * returned unchanged.
     */
    internal class TransformOperator(private val routeStateStore: RouteStateStore) :
        Function<RouteObserverState, RouteObserverState> {
        override fun apply(o: RouteObserverState): RouteObserverState {
            var result = o
            val transform = routeStateStore.transform
            if (transform != null) {
                result = transform.invoke(result)
            }
            return result
        }
    }

    // Merges a delta into the previous state; fields absent from the delta keep their previous value.
    private fun processDeltas(state: RouteObserverState, deltas: RouteObserverStateDeltas): RouteObserverState {
        // A null maneuverOptional means no change, so the old maneuver is kept. A present optional
        // whose orNull() is null clears the maneuver.
        val maneuverOptional = deltas.maneuverOptional
        val maneuver: Maneuver?
        maneuver = if (maneuverOptional != null) {
            val maneuverType = maneuverOptional.orNull()
            // Only positive turn numbers are kept: 0 or -1 becomes null, 3 stays 3.
            val turnNumber = deltas.turnNumber
            if (maneuverType != null) Maneuver(
                maneuverType,
                if (turnNumber != null && turnNumber > 0) turnNumber else null
            ) else null
        } else {
            state.maneuver
        }
        val lastMessageRaw = deltas.lastMessageRaw
        val movingTime = deltas.movingTime
        // A speed limit of 0 or less clears the field: 0 gives null, 50 gives 50, and null keeps
        // state.speedLimit.
        val speedLimit = deltas.speedLimit
        // A tunnel mode is cleared only when it is negative, so 0 is kept, unlike the speed limit.
        val tunnelMode = deltas.tunnelMode
        // The translated maneuver is recomputed via textResolver.translate only when both
        // movingTime and lastMessageRaw are non-null, and otherwise the previous translation is
        // kept. Instructions and street lists are replaced as a whole when present, never merged
        // item by item.
        return RouteObserverState(
            lastMessageRaw,
            deltas.isTollRoad ?: state.reroutingRecommended,
            // "N" clears the value
            if ("N" != movingTime) movingTime ?: state.lastRouteInstructionId else null,
            firstNonNegative(deltas.currentSpeed, state.currentSpeed),
            if (speedLimit != null) (if (speedLimit <= 0) null else speedLimit) else state.speedLimit,
            deltas.isTruckSpeedLimit ?: state.isTruckSpeedLimit,
            deltas.destinationStreetInfo?.map { toRoutePoint(it) } ?: state.destinationStreetInfo,
            deltas.currentStreetInfo?.map { toRoutePoint(it) } ?: state.currentStreetInfo,
            deltas.countryCode ?: state.countryCode,
            deltas.isOffRoute ?: state.isOffRoute,
            maneuver,
            if (tunnelMode != null) (if (tunnelMode < 0) null else tunnelMode) else state.tunnelMode,
            if (movingTime == null || lastMessageRaw == null) state.translatedManeuver else textResolver.translate(
                lastMessageRaw
            ),
            deltas.followingInstructions?.map {
                // Same rule as the maneuver: a turn number that is not positive is stored as null.
                val turnNumber = it.turnNumber
                Instruction(
                    it.id,
                    it.instruction,
                    it.distanceToPreviousInstruction, if (turnNumber != null && turnNumber > 0) turnNumber else null,
                    it.streetName
                )
            } ?: state.followingInstructions,
            firstNonNegative(deltas.delayToDestination, state.delayToDestination),
            firstNonNegative(deltas.timeToInstruction, state.timeToInstruction),
            firstNonNegative(deltas.progressToInstruction, state.progressToInstruction),
            firstNonNegative(deltas.lanes, state.lanes),
            firstNonNegative(deltas.towardsInfo, state.towardsInfo),
            firstNonNegative(deltas.activeSignposts, state.activeSignposts),
            deltas.lanesList ?: state.lanesList,
            deltas.towardsInfoValue ?: state.towardsInfoValue,
            deltas.activeSignpostList ?: state.activeSignpostList,
            deltas.inactiveSignpostList ?: state.inactiveSignpostList,
            deltas.shouldAbortNavigation ?: state.shouldAbortNavigation,
            deltas.isUTurnRecommended ?: state.isUTurnRecommended,
            deltas.isGpsSignalLost ?: state.isGpsSignalLost,
            deltas.currentAreaId ?: state.currentAreaId,
            deltas.currentEdgeId ?: state.currentEdgeId,
            deltas.nextIntersectionStreets ?: state.nextIntersectionStreets,
            deltas.dstObserved ?: state.dstObserved,
            deltas.lastKnownLocation ?: state.lastKnownLocation,
            deltas.lastKnownOrientation ?: state.lastKnownOrientation,
            deltas.snapCourseOverGround ?: state.snapCourseOverGround,
            deltas.timeZone ?: state.timeZone,
            deltas.activeJunctionViews ?: state.activeJunctionViews,
            deltas.routeStateDeltaCoordinate ?: state.routeStateDeltaCoordinate,
            firstNonNegative(deltas.distanceToDestination, state.distanceToDestination),
            deltas.distanceToInstruction ?: state.distanceToInstruction,
            deltas.timeToDestinationText ?: state.timeToDestinationText,
            deltas.totalDistanceText ?: state.totalDistanceText
        )
    }

    /**
     * The helpers are stateless and depend only on their arguments.
     */
    companion object {

        // A negative value clears the field; an absent one keeps the fallback.
        private fun firstNonNegative(first: Float?, second: Float?): Float? {
            // Worked cases: (-1, 5) gives null, (null, 5) gives 5, (0, 5) gives 0, and (null,
            // null) gives null.
            return if (first != null) {
                if (first < 0) {
                    null
                } else first
            } else second
        }

        /**
         * Copies name, route type, shield number and house number id into the app's StreetInfo
         * model.
         */
        private fun toRoutePoint(street: StreetData): StreetInfo =
            StreetInfo(street.name, street.routeType, street.shieldNumber, street.houseNumberId)
    }
}
