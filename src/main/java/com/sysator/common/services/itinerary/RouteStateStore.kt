/*
 * Holds the latest navigation route state in a BehaviorSubject that starts from an empty
 * RouteObserverState and is read through currentState and stateObservable. start subscribes to the
 * itinerary observer, and processDeltas folds each of its messages into the previous state. Each field takes the delta's value when present and otherwise keeps the old one.
 * Some sentinel values clear a field to null instead: negative numbers, non-positive speed limits
 * and "N". DeltaProcessor exposes that fold as a (state, deltas) -> state function, the shape of a
 * scan accumulator. TransformOperator applies the optional transform as an Rx Function.
 */
package com.sysator.common.services.itinerary

import com.sysator.common.services.announcements.AnnouncementsService
import com.sysator.common.services.navigation.state.Instruction
import com.sysator.common.services.navigation.state.Maneuver
import com.sysator.common.services.navigation.state.RouteObserverState
import com.sysator.common.services.navigation.state.StreetInfo
import com.sysator.cor3sdk.objects.maneuver.RouteInstructionStatus
import com.sysator.cor3sdk.objects.navigation.ItineraryObserver
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import com.sysator.cor3sdk.objects.maneuver.StreetInfo as StreetData

class RouteStateStore(
    private val itineraryObserver: ItineraryObserver,
    private val textResolver: AnnouncementsService,
    private val transform: ((RouteObserverState) -> RouteObserverState)?
) {
    /**
     * createDefault seeds the subject, so a current value exists before any delta arrives.
     */
    private val state = BehaviorSubject.createDefault(RouteObserverState())

    val currentState: RouteObserverState get() = state.value!!

    /** The merged states, the latest first to each subscriber. */
    val stateObservable: Flowable<RouteObserverState> get() = state.toFlowable(BackpressureStrategy.LATEST)

    private var subscription: Disposable? = null

    /**
     * Folds the itinerary observer's messages into states, starting from the empty state, and
     * passes each through the transform.
     */
    fun start() {
        subscription?.dispose()
        subscription = itineraryObserver.observeItinerary()
            .scan(RouteObserverState(), BiFunction(DeltaProcessor(this)))
            .skip(1)
            .map(TransformOperator(this))
            .subscribe { state.onNext(it) }
    }

    /**
     * A nested class may call the outer class's private processDeltas, which lets this wrapper
     * hand it out as a plain function value.
     */
    internal class DeltaProcessor(private val routeStateStore: RouteStateStore) :
        (RouteObserverState, RouteInstructionStatus) -> RouteObserverState {
        override fun invoke(state: RouteObserverState, deltas: RouteInstructionStatus): RouteObserverState =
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
    private fun processDeltas(state: RouteObserverState, deltas: RouteInstructionStatus): RouteObserverState {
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
        val instructionId = deltas.routeInstructionId
        // A speed limit of 0 or less clears the field: 0 gives null, 50 gives 50, and null keeps
        // state.speedLimit.
        val speedLimit = deltas.speedLimit
        // The translated maneuver is recomputed via textResolver.translate only when both the
        // instruction id and lastMessageRaw are non-null, and otherwise the previous translation is
        // kept. Instructions and street lists are replaced as a whole when present, never merged
        // item by item.
        return RouteObserverState(
            lastMessageRaw = lastMessageRaw,
            reroutingRecommended = state.reroutingRecommended,
            // "N" clears the value
            lastRouteInstructionId = if ("N" != instructionId) instructionId ?: state.lastRouteInstructionId else null,
            currentSpeed = firstNonNegative(deltas.currentSpeed, state.currentSpeed),
            speedLimit = if (speedLimit != null) (if (speedLimit <= 0) null else speedLimit) else state.speedLimit,
            isTruckSpeedLimit = deltas.isTruckSpeedLimit ?: state.isTruckSpeedLimit,
            destinationStreetInfo = deltas.destinationStreetInfo?.map { toRoutePoint(it) } ?: state.destinationStreetInfo,
            currentStreetInfo = deltas.currentStreetInfo?.map { toRoutePoint(it) } ?: state.currentStreetInfo,
            countryCode = deltas.countryCode ?: state.countryCode,
            tunnelMode = deltas.tunnelMode ?: state.tunnelMode,
            maneuver = maneuver,
            instructionVisibilityCount = deltas.instructionVisibilityCount ?: state.instructionVisibilityCount,
            translatedManeuver = if (instructionId == null || lastMessageRaw == null) state.translatedManeuver else textResolver.translate(
                lastMessageRaw
            ),
            followingInstructions = deltas.followingInstructions.map {
                // Same rule as the maneuver: a turn number that is not positive is stored as null.
                val turnNumber = it.turnNumber
                Instruction(
                    it.id,
                    it.maneuver,
                    it.distance, if (turnNumber != null && turnNumber > 0) turnNumber else null,
                    it.nextStreet
                )
            },
            distanceToInstruction = deltas.distanceToInstruction ?: state.distanceToInstruction,
            distanceToDestination = firstNonNegative(deltas.distanceToDestination, state.distanceToDestination),
            delayToDestination = firstNonNegative(deltas.delayToDestination, state.delayToDestination),
            timeToDestination = firstNonNegative(deltas.timeToDestination, state.timeToDestination),
            timeToInstruction = firstNonNegative(deltas.timeToInstruction, state.timeToInstruction),
            progressToInstruction = firstNonNegative(deltas.progressToInstruction, state.progressToInstruction),
            lanes = deltas.lanes ?: state.lanes,
            towardsInfo = deltas.towardsInfo ?: state.towardsInfo,
            activeSignposts = deltas.activeSignposts ?: state.activeSignposts,
            inactiveSignposts = deltas.inactiveSignposts ?: state.inactiveSignposts,
            shouldAbortNavigation = deltas.shouldAbortNavigation ?: state.shouldAbortNavigation,
            isUTurnRecommended = deltas.isUTurnRecommended ?: state.isUTurnRecommended,
            gpsSignalLost = deltas.isGpsSignalLost ?: state.gpsSignalLost,
            currentAreaId = deltas.currentAreaId ?: state.currentAreaId,
            currentEdgeId = deltas.currentEdgeId ?: state.currentEdgeId,
            nextIntersectionStreets = deltas.nextIntersectionStreets ?: state.nextIntersectionStreets,
            tollRoad = deltas.isTollRoad ?: state.tollRoad,
            movingTime = deltas.movingTime ?: state.movingTime,
            stoppedTime = deltas.stoppedTime ?: state.stoppedTime,
            totalDistance = deltas.totalDistance ?: state.totalDistance,
            travelledDistance = deltas.routeTravelledDistance ?: state.travelledDistance,
            activeJunctionViews = deltas.activeJunctionViews ?: state.activeJunctionViews,
            lastKnownLocation = deltas.lastKnownLocation ?: state.lastKnownLocation,
            lastKnownOrientation = deltas.lastKnownOrientation ?: state.lastKnownOrientation,
            snapCourseOverGround = deltas.snapCourseOverGround ?: state.snapCourseOverGround,
            timeZone = deltas.timeZone ?: state.timeZone,
            dstObserved = deltas.dstObserved ?: state.dstObserved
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
            StreetInfo(street.name ?: "", street.houseNumberId ?: "", street.routeType, street.shieldNumber ?: "")
    }
}
