/*
 * Drives a navigation monitor. setListener creates the monitor and its route, alert,
 * distance-marker and sunrise observers, then relays their streams into behavior processors that
 * the observe methods expose. In the other direction it pushes GPS fixes, update intervals,
 * compass values and snap-road confidence into the monitor. The lateinit fields exist only after
 * setListener, so the callbacks that reach the monitor check isInitialized first, and
 * getCurrentState returns an empty RouteObserverState until then.
 */
package com.sysator.common.services.itinerary

import com.sysator.common.base.util.Optional
import com.sysator.common.services.announcements.AnnouncementsService
import com.sysator.common.services.gps.GpsController
import com.sysator.common.services.gps.GpsSource
import com.sysator.common.services.location.GeoPoint
import com.sysator.common.services.navigation.state.AlertObserverState
import com.sysator.common.services.navigation.state.DistanceMarkerState
import com.sysator.common.services.navigation.state.RouteObserverState
import com.sysator.cor3sdk.format.Coordinate
import com.sysator.cor3sdk.objects.navigation.NavigationManager
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor
import com.sysator.cor3sdk.objects.navigation.SunriseProvider
import com.sysator.prefs.IntPreference
import com.sysator.f.flow.mapOptional
import com.sysator.f.flow.zipPair
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

class RouteMonitor(
  private val navigationManager: NavigationManager,
  private val gpsController: GpsController,
  private val gpsSource: GpsSource,
  private val maxAlertDistance: Int,
  private val snapRoadConfidence: IntPreference) : NavigationSource {

  companion object

  private lateinit var navigationMonitor: NavigationMonitor
  private lateinit var alertHandler: AlertHandler
  private lateinit var routeStateStore: RouteStateStore
  private lateinit var distanceMarkers: DistanceMarkers
  /**
   * This flag becomes true only after every lateinit field above has been assigned in setListener.
   */
  private var isInitialized = false

  private val routeTransform: ((RouteObserverState) -> RouteObserverState)? = null

  /**
   * -1 means no value yet. Both fields are sent with every GPS fix, as compassHeading and
   * uncertaintyThreshold.
   */
  private var lastHeading: Float = -1f
  private var headingThreshold: Float = -1f

  /**
   * This processor has no default value. It emits once in setListener, and observeLocation waits
   * on its first emission.
   */
  private val startedSubject = BehaviorProcessor.create<Unit>()
  /**
   * These processors start empty and replay their latest value to late subscribers once
   * setListener feeds them.
   */
  private val routeStateSubject = BehaviorProcessor.create<RouteObserverState>()
  private val alertStateSubject = BehaviorProcessor.create<AlertObserverState>()
  private val distanceMarkerSubject = BehaviorProcessor.create<Optional<DistanceMarkerState>>()
  private val sunriseSubject = BehaviorProcessor.create<SunriseProvider.SunriseInfo>()

  override fun getCurrentState(): RouteObserverState {
    return if (isInitialized) routeStateStore.currentState else RouteObserverState()
  }

  override fun setListener(announcements: AnnouncementsService) {
    navigationMonitor = navigationManager.createNavigationMonitor("monitor")

    val routeItinerary = navigationMonitor.createObserver("route")
    routeStateStore = RouteStateStore(routeItinerary, announcements, routeTransform)

    val alertObserver = navigationMonitor.createAlertObserver("alerts")
    alertObserver.setMaxAlertDistance(maxAlertDistance)
    alertHandler = AlertHandler(alertObserver)

    val speedCameraObserver = navigationMonitor.createDistanceMarkerObserver("distance_marker")
    distanceMarkers = DistanceMarkers(speedCameraObserver)

    val sunriseProvider = navigationMonitor.createSunriseObserver("sunrise")

    // The flag is set before any stream below subscribes, so callbacks that fire during
    // subscription already pass the isInitialized guards.
    isInitialized = true

    startedSubject.onNext(Unit)

    routeStateStore.start()

    routeStateStore.stateObservable
      .onBackpressureBuffer(Flowable.bufferSize())
      .subscribe(routeStateSubject)

    alertHandler.setListener()

    alertHandler.observeStates()
      .subscribe(alertStateSubject)

    @Suppress("UNCHECKED_CAST")
    (mapOptional(distanceMarkers.speedCameraObserver.observeSpeedCameras(), DistanceMarkers.DistanceMarkerMapper) as Flowable<Optional<DistanceMarkerState>>)
      .distinctUntilChanged()
      .subscribeOn(Schedulers.io())
      .subscribe(distanceMarkerSubject)

    sunriseProvider.observeSunriseInfo()
      .subscribeOn(Schedulers.io())
      .subscribe(sunriseSubject)

    // Seeds the monitor with the last known fix, if there is one, before live fixes arrive.
    // Coordinate takes longitude first.
    val lastFix = gpsController.lastFix
    if (lastFix != null) {
      navigationMonitor.updateToLastKnownLocation(Coordinate(lastFix.longitude, lastFix.latitude),
        lastFix.accuracy)
    }

    // Sends the monitor's last known location and orientation back to the GPS controller. It skips
    // pairs equal to the previous pair and pairs with no coordinate.
    routeStateSubject
      .observeOn(Schedulers.io())
      .map(RoutePairMapper)
      .distinctUntilChanged()
      .filter(AlertPresentFilter)
      .subscribe { (location, orientation) ->
        gpsController.setPosition(GeoPoint(location!!), orientation)
      }

    gpsController.observeUpdateInterval()
      .subscribe { timeout -> setGpsTimeout(timeout) }

    // Each fix carries the latest compass values. A missing altitude is sent as -1.
    gpsController.observeFixes()
      .subscribe { fix ->
        updateToLocation(fix.longitude,
          fix.latitude,
          fix.accuracy,
          fix.altitude ?: -1f,
          fix.unsetValue,
          fix.speed,
          fix.bearing,
          lastHeading,
          headingThreshold,
          fix.time)
      }

    // When GPS is disabled, heading is reset with -1 and -1. Negative satellites yield a threshold
    // of -1.
    gpsSource.observeEnabled()
      .observeOn(Schedulers.computation())
      .filter { !it }
      .subscribe { updateCompassHeading(-1f, -1) }

    zipPair(gpsSource.observeAccuracy(), gpsSource.observeSatellites())
      .observeOn(Schedulers.computation())
      .subscribe { (accuracy, satellites) -> updateCompassHeading(accuracy, satellites) }

    snapRoadConfidence.observe()
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribe { confidence -> navigationMonitor.setSnapRoadConfidence(confidence as Int) }
  }

  /**
   * Completes the first startedSubject emission and then emits the navigation monitor.
   */
  override fun observeLocation(): Single<NavigationMonitor> =
    startedSubject
      .firstOrError()
      .ignoreElement()
      .andThen(Single.just(navigationMonitor))

  override fun observeEvents(): Flowable<AlertObserverState> {
    return alertStateSubject
  }

  override fun observeStates(): Flowable<RouteObserverState> {
    return routeStateSubject
  }

  /**
   * Intervals that arrive before initialization are dropped, not queued.
   */
  private fun setGpsTimeout(timeout: Int) {
    if (isInitialized) {
      navigationMonitor.setGPSTimeout(timeout)
    }
  }

  private fun updateToLocation(longitude: Float,
                               latitude: Float,
                               fixQuality: Float,
                               altitude: Float,
                               altitudeAccuracy: Float,
                               speed: Float,
                               bearing: Float,
                               compassHeading: Float,
                               uncertaintyThreshold: Float,
                               time: Long) {
    if (isInitialized) {
      navigationMonitor.updateToLocation(Coordinate(longitude, latitude),
        speed,
        bearing,
        altitude,
        fixQuality,
        altitudeAccuracy,
        compassHeading,
        uncertaintyThreshold,
        time)
    }
  }

  private fun updateCompassHeading(accuracy: Float, satellites: Int) {
    // When the stored value is -1, the update always goes through. Otherwise it needs a change of
    // at least 1. For example, 10.0 to 10.5 is skipped, while 10.0 to 11.2 updates.
    if (lastHeading == -1f || abs(lastHeading - accuracy) >= 1) { // only update if heading changed
      lastHeading = accuracy

      // For example, 2 satellites give 60. Zero, or 4 or more, give 180. Any negative count gives
      // -1.
      val threshold = when {
        satellites < 0 -> -1f
        satellites == 1 -> 90f
        satellites == 2 -> 60f
        satellites == 3 -> 30f
        else -> 180f
      }

      headingThreshold = threshold
      if (isInitialized) {
        navigationMonitor.updateCompassHeading(accuracy, threshold)
      }
    }
  }

  private object RoutePairMapper : Function<RouteObserverState, Pair<Coordinate?, Float?>> {
    /**
     * Builds the (location, orientation) pair that distinctUntilChanged compares.
     */
    override fun apply(t: RouteObserverState): Pair<Coordinate?, Float?> = t.lastKnownLocation to t.lastKnownOrientation
  }

  private object AlertPresentFilter : Predicate<Pair<Coordinate?, Float?>> {
    override fun test(t: Pair<Coordinate?, Float?>): Boolean = t.first != null
  }
}
