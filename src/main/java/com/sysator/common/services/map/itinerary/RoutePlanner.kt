/*
 * The app's navigation controller on the engine: it calculates a route from the start through the
 * optional stop to the end on a new engine itinerary (route options as the engine's routing
 * profile), reports the calculation as routing states, follows the calculated route on the
 * navigation monitor (startAsync) and stops following it (stopAsync); commitAsync ends the trip
 * and drops the route. Better-route suggestions come from the itinerary's suggestion observer.
 */
package com.sysator.common.services.map.itinerary

import android.graphics.Rect
import com.sysator.common.services.announcements.AnnouncementsService
import com.sysator.common.services.itinerary.NavigationController
import com.sysator.common.services.itinerary.NavigationSource
import com.sysator.common.services.itinerary.RoutingParameters
import com.sysator.common.services.itinerary.RoutingState
import com.sysator.common.services.itinerary.RoutingState.RoutingStateCalculating.CalculatingPhase
import com.sysator.common.services.location.SearchResult
import com.sysator.common.services.navigation.state.RouteOptions
import com.sysator.common.services.navigation.state.RoutePlan
import com.sysator.cor3sdk.objects.restrictions.CalculationProgress
import com.sysator.cor3sdk.objects.restrictions.CalculationResult
import com.sysator.cor3sdk.objects.restrictions.RestrictionCheck
import com.sysator.cor3sdk.objects.restrictions.RouteProfileParameters
import com.sysator.cor3sdk.objects.restrictions.SuggestionState
import com.sysator.cor3sdk.objects.routing.RoutingFactory
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider
import kotlin.math.roundToInt

/**
 * Plans and follows one route at a time on the engine. calculate builds a freshly named itinerary
 * from the start, optional stop and end points and the current options, and streams the engine's
 * progress into routingState. On success it stores the result as plan and emits it on selected,
 * which feeds observeInfo. startAsync calculates first when no plan is held, then hands the plan's
 * name to the navigation monitor; stopAsync releases the monitor, and commitAsync also clears the
 * plan. The calculation's subscription is kept so that refresh, cancelAsync and clearRoute can
 * dispose it.
 */
class RoutePlanner(
    private val routing: RoutingFactory,
    private val navigationSource: NavigationSource,
    private val announcements: Provider<AnnouncementsService>) : NavigationController {

    private var startPoint: SearchResult? = null
    private var stopPoint: SearchResult? = null
    private var endPoint: SearchResult? = null
    /** The end of the route being followed; null while no route is followed. */
    private var currentPoint: SearchResult? = null
    /**
     * Combined with routeCount to name each calculation's itinerary. With the default name the
     * first is route1, with profile route1_profile and suggestions route1_suggestions; the next is
     * route2.
     */
    private var routeName = "route"
    private var routeCount = 0
    /**
     * Set only when a calculation succeeds, and cleared by clearRoute; startAsync follows it.
     */
    private var plan: RoutePlan? = null
    /**
     * Subscription to the engine's calculation stream, set in doOnSubscribe; disposing it stops
     * that calculation's state updates.
     */
    private var calculation: Disposable? = null
    /**
     * The factor that announce scales the speech volume by.
     */
    private var volume = 1f
    private var muted = false
    private var visible = true
    private var bounds: Rect? = null
    private var networkTiles = false

    /**
     * Options start as fastest by car; that default lets getMode and getState unwrap value with
     * !!.
     */
    private val options = BehaviorProcessor.createDefault(RouteOptions(RouteOptions.RouteMode.FASTEST, RouteOptions.VehicleType.CAR))
    /**
     * Starts empty; stateOf turns each engine update of a calculation into the next value.
     */
    private val routingState = BehaviorProcessor.createDefault<RoutingState>(RoutingState.RoutingStateEmpty)
    /**
     * running is true between a successful startAsync and stopAsync; loaded is true while a
     * calculated plan is held.
     */
    private val running = BehaviorProcessor.createDefault(false)
    private val loaded = BehaviorProcessor.createDefault(false)
    /**
     * Has no default, so observeSelected emits nothing until the first successful calculation.
     * clearRoute does not emit here, so a late subscriber still receives the last plan.
     */
    private val selected = BehaviorProcessor.create<RoutePlan>()

    override fun getStart() = startPoint
    override fun setStart(start: SearchResult?) { startPoint = start }
    override fun getEnd() = endPoint
    override fun setEnd(end: SearchResult?) { endPoint = end }
    override fun getTarget() = stopPoint
    /**
     * The stop between start and end; getTarget returns it.
     */
    override fun setPosition(searchPoint: SearchResult?) { stopPoint = searchPoint }
    override fun getCurrent() = currentPoint
    override fun setName(name: String) { routeName = name }

    override fun getMode(): RouteOptions = options.value!!
    override fun getState(): RouteOptions = options.value!!
    override fun setState(state: RouteOptions) = options.onNext(state)
    override fun observeMode(): Flowable<RouteOptions> = options

    /**
     * The stop is optional.
     */
    override fun isReady() = startPoint != null && endPoint != null
    override fun isActive() = routingState.value!!.isCalculating
    override fun isLoaded() = loaded.value!!
    override fun observeEnabled(): Flowable<Boolean> = loaded
    override fun isRunning() = running.value!!
    override fun observeRunning(): Flowable<Boolean> = running
    override fun getSnapshot(): RoutingState = routingState.value!!
    override fun observeCamera(): Flowable<RoutingState> = routingState
    /** With state false only the routing states after the current one come out. */
    override fun observeVisibility(state: Boolean): Flowable<RoutingState> = if (state) routingState else routingState.skip(1)
    override fun getSelected() = plan
    override fun observeSelected(): Flowable<RoutePlan> = selected
    /**
     * Zero or one entry, as at most one plan is held.
     */
    override fun getItems(): List<RoutePlan> = listOfNotNull(plan)

    /** The selected route's better-route suggestions, from the engine's suggestion observer. */
    override fun observeInfo(): Flowable<SuggestionState> = selected.switchMap { route ->
        navigationSource.observeLocation().flatMapPublisher { monitor -> route.betterRoute.observeStatus(monitor) }
    }

    /**
     * True only while visible and a plan is held.
     */
    override fun hasFocus() = visible && plan != null
    override fun setVisible(visible: Boolean) { this.visible = visible }
    override fun show() { visible = true }
    override fun hide() { visible = false }
    override fun setBounds(lastCaptureRegion: Rect?, networkTiles: Boolean) {
        bounds = lastCaptureRegion
        this.networkTiles = networkTiles
    }
    /**
     * networkTiles keeps its last value.
     */
    override fun resetView() {
        bounds = null
        visible = true
    }

    override fun setVolume(currentVolume: Float) { volume = currentVolume }
    override fun setMuted(currentMute: Boolean) { muted = currentMute }

    /** Speaks the message at the volume times scale, unless muted. */
    override fun announce(scale: Float, message: String): Completable = Completable.fromAction {
        // Mute is read when the Completable is subscribed, not when announce is called; nothing is
        // spoken before subscription.
        if (!muted) {
            // The service is taken from the Provider only when a message is spoken.
            val voice = announcements.get()
            // Converted to a whole percentage: volume 0.8 and scale 0.5 give 40.
            voice.setVolume((volume * scale * 100).roundToInt())
            voice.speak(message)
        }
    }

    /** Calculates the route again from the current points and options. */
    override fun refresh() {
        // The old calculation is disposed first so its updates stop reaching routingState.
        calculation?.dispose()
        // Errors are swallowed, so a failure shows only as an error routing state and leaves the
        // previous plan in place.
        calculate().onErrorComplete().subscribe()
    }

    /** Follows the selected route, calculating one first when none is selected. */
    override fun startAsync(): Completable = Completable.defer { if (plan == null) calculate() else Completable.complete() }
        .andThen(navigationSource.observeLocation().flatMapCompletable { monitor ->
            Completable.fromAction {
                // plan is set here: it either existed or calculate stored it before completing,
                // and a failed calculation ends with an error before the monitor is touched. An
                // existing plan is followed as it is, even if the points changed since.
                monitor.navigateItinerary(plan!!.name)
                // Marks the followed route's end until stopAsync clears it.
                currentPoint = endPoint
                running.onNext(true)
            }
        })

    override fun stopAsync(): Completable = navigationSource.observeLocation().flatMapCompletable { monitor ->
        Completable.fromAction {
            // The plan is kept, so startAsync can follow it again.
            monitor.stopItineraryNavigation()
            currentPoint = null
            running.onNext(false)
        }
    }

    /** Ends the trip: stops following the route and drops it. */
    override fun commitAsync(): Completable = stopAsync().andThen(Completable.fromAction { clearRoute() })

    /** Abandons a calculation in progress. */
    override fun cancelAsync(): Completable = Completable.fromAction {
        calculation?.dispose()
        // Only a calculating state is reset; a success or error state stays.
        if (routingState.value!!.isCalculating) routingState.onNext(RoutingState.RoutingStateEmpty)
    }

    override fun clearRoute() {
        calculation?.dispose()
        // Observers see the clearing state before the final empty one.
        routingState.onNext(RoutingState.RoutingStateClearing)
        plan?.itinerary?.hasRoute()
        plan = null
        // running is left unchanged; commitAsync stops following before clearing.
        loaded.onNext(false)
        routingState.onNext(RoutingState.RoutingStateEmpty)
    }

    /** Builds a new itinerary through the points, calculates it and selects the result. */
    private fun calculate(): Completable = Completable.defer {
        // These parameters go into every routing state this calculation emits.
        val parameters = RoutingParameters(startPoint, stopPoint, endPoint, options.value, false, stopPoint != null)
        // Pre-increment, so each subscription raises the count before use and gets a new name.
        val name = routeName + ++routeCount
        val itinerary = routing.createItinerary(name)
        // Waypoints go in start, stop, end order. Missing points are skipped and the rest
        // renumbered: without a stop, the end is p1.
        listOfNotNull(startPoint, stopPoint, endPoint).forEachIndexed { i, point ->
            itinerary.addWaypoint("p$i", point.getLocation().toLatLng(), null)
        }
        // The profile is built from the options at subscription time, so later option changes take
        // effect only after refresh.
        val profile = routing.createProfile(name + "_profile", profileOf(options.value!!))
        // Each engine update goes to routingState. firstOrError then takes the first final result,
        // which ends the engine stream, and fails if the stream ends without one.
        navigationSource.observeLocation()
            .flatMapPublisher { monitor -> itinerary.calculateRoute(0, monitor, profile, emptyList()) }
            .doOnSubscribe { calculation = Disposables.fromSubscription(it) }
            .doOnNext { routingState.onNext(stateOf(it, parameters)) }
            // the engine's final answer: a result with totals or an error
            .filter { it is CalculationResult && (it.check() || it.totalDistance != null) }
            .firstOrError()
            // off the engine's reply thread: the calls below wait for the engine's replies
            .observeOn(Schedulers.io())
            .flatMapCompletable { result ->
                if (result is CalculationResult && !result.check()) Completable.fromAction {
                    // The suggestions navigation is named after the route.
                    plan = RoutePlan(name, itinerary, result, itinerary.getNavigation(name + "_suggestions"))
                    // Emitting the plan restarts observeInfo for the new route.
                    selected.onNext(plan!!)
                    loaded.onNext(true)
                } else Completable.error(IllegalStateException("route $name not calculated: $result"))
            }
    }

    /**
     * The branch order matters. Progress comes first, then any non-result update counts as
     * calculating at 0. ENDPOINTS_TOO_CLOSE is tested before the generic error so it maps to
     * SAME_POINT. An empty result still counts as calculating, and only a result with totals is a
     * success.
     */
    private fun stateOf(check: RestrictionCheck, parameters: RoutingParameters): RoutingState = when {
        // Any phase other than alternatives or instructions counts as the main-route phase.
        check is CalculationProgress -> RoutingState.RoutingStateCalculating(parameters, check.progress.toFloat(), when (check.calculationState) {
            CalculationProgress.CalculationState.CALCULATING_ALTERNATIVES -> CalculatingPhase.CALCULATING_ALTERNATIVES
            CalculationProgress.CalculationState.GENERATING_INSTRUCTIONS -> CalculatingPhase.GENERATING_INSTRUCTIONS
            else -> CalculatingPhase.CALCULATING_MAIN_ROUTE
        })
        check !is CalculationResult -> RoutingState.RoutingStateCalculating(parameters, 0f, CalculatingPhase.CALCULATING_MAIN_ROUTE)
        check.error == CalculationResult.RouteError.ENDPOINTS_TOO_CLOSE ->
            RoutingState.RoutingStateError(parameters, RoutingState.RoutingStateError.ErrorType.SAME_POINT)
        check.check() -> RoutingState.RoutingStateError(parameters, RoutingState.RoutingStateError.ErrorType.GENERIC)
        // the calculation's first value is an empty result, before the engine answers
        check.totalDistance == null -> RoutingState.RoutingStateCalculating(parameters, 0f, CalculatingPhase.CALCULATING_MAIN_ROUTE)
        else -> RoutingState.RoutingStateSuccess(parameters, check.numAlternatives ?: 0)
    }

    /** The engine's routing profile for the route options. */
    private fun profileOf(options: RouteOptions): RouteProfileParameters {
        // pedestrian overrides the mode; otherwise SHORTEST maps to shortest and any other mode to
        // fastest. Vehicles other than truck, RV and bus route as cars. A null freeways option
        // stays null, true gives ALLOW and false gives AVOID. Numeric sizes become Float, and null
        // stays null.
        val allows = options.allows
        return RouteProfileParameters(
            mode = if (options.pedestrian) RouteProfileParameters.RouteMode.PEDESTRIAN
                else if (options.mode == RouteOptions.RouteMode.SHORTEST) RouteProfileParameters.RouteMode.SHORTEST
                else RouteProfileParameters.RouteMode.FASTEST,
            transportation = when (options.vehicleType) {
                RouteOptions.VehicleType.TRUCK -> RouteProfileParameters.TransportationType.TRUCK
                RouteOptions.VehicleType.RV -> RouteProfileParameters.TransportationType.RV
                RouteOptions.VehicleType.BUS -> RouteProfileParameters.TransportationType.BUS
                else -> RouteProfileParameters.TransportationType.CAR
            },
            allowTolls = allows.tolls, allowMotorways = allows.motorways, allowFerries = allows.ferries,
            allowUnpaved = allows.unpaved, allowTunnels = allows.tunnels, allowCountryCrossing = allows.countryCrossing,
            allowSmallRoads = allows.smallRoads, allowUTurns = allows.uTurns,
            allowFreeways = allows.freeways?.let { if (it) RouteProfileParameters.FeatureOption.ALLOW else RouteProfileParameters.FeatureOption.AVOID },
            useTraffic = options.useTraffic,
            weightKg = options.weight?.toFloat(), height = options.height?.toFloat(), width = options.width?.toFloat(),
            trailerLength = options.length?.toFloat(), numTrailers = options.numTrailers, numAxles = options.numAxles,
            propaneBottleSizeKg = options.propaneBottleSize?.toFloat(), numPropaneBottles = options.numPropaneBottles)
    }
}
