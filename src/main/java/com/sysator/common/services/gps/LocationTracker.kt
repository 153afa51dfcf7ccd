/*
 * Tracks the device position by choosing a location source, seeding a fallback fix, and exposing
 * fixes, mode and status as observable streams. The constructor uses dataSource when it has a read
 * log to replay and gpsSource otherwise. It pushes a default fix taken from the source's last fix,
 * then the stored coordinates, then fixedLocation. refresh must run first: it sets started, feeds
 * provider and settings changes into refreshRelay, and combines GPS support, mode and tracking
 * state so that listenTo subscribes to the source or stops on NONE. Fixes pass through
 * dataSource.writeFrame into locationSubject.
 */
package com.sysator.common.services.gps

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.sysator.common.services.gps.GpsController.GpsMode
import com.sysator.common.services.gps.source.GpsLocationSource
import com.sysator.common.services.location.GeoPoint
import com.sysator.common.share.PermissionManager
import com.sysator.prefs.NullableFloatPreference
import com.sysator.f.flow.RxConversions
import com.sysator.f.flow.UnitFunction
import com.sysator.util.BroadcastObservables
import com.sysator.util.logging.Logger
import com.sysator.util.logging.LoggerFactory
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

internal class LocationTracker(
    private val context: Context, gpsSource: GpsLocationSource,
    private val dataSource: LocationSource, private val locationSettings: LocationSettings, private val permissionChecker: PermissionManager,
    private val longitudeStore: NullableFloatPreference, private val latitudeStore: NullableFloatPreference,
    private val fixedLocation: GeoPoint?
) : GpsController {

  private val logger: Logger = LoggerFactory.create(this).build()
  private val locationSource: GpsLocationSource

  private val statusSubject = BehaviorSubject.create<Int>()

  /**
   * Starts at NONE; reads of mode go through modeSubject.
   */
  private val modeSubject = BehaviorSubject.createDefault<GpsMode>(GpsMode.NONE)
  private val mode: GpsMode get() = modeSubject.value!!

  /**
   * Tracking flag, false until setTracking is called; a non-NONE mode reaches listenTo only while
   * it is true.
   */
  private val resumedSubject = BehaviorSubject.createDefault(false)
  private val resumed: Boolean get() = resumedSubject.value!!

  private val locationSubject = BehaviorSubject.create<LocationFix>()


  /**
   * Fired by provider changes, settings changes and granted permissions; each firing rechecks GPS
   * support, status and lock state.
   */
  private val refreshRelay = PublishSubject.create<Unit>()
  private val disposables = CompositeDisposable()



  /**
   * Emitted once at the end of refresh, so observeFreeRoad computes an initial lock value.
   */
  private val startRequests = BehaviorSubject.create<Unit>()

  private val defaultLocation: LocationFix?
  private val bearingStore: NullableFloatPreference? = null

  /**
   * Set by refresh; listenTo ignores every call until then.
   */
  private var started = false
  private val defaultEnabled = true


  init {
    logger.info("init")
    // A present read log makes the log replay the position source.
    locationSource = if (dataSource.hasReadLog()) dataSource else gpsSource

    // A last fix at exactly 0,0 counts as missing.
    val lastKnown = gpsSource.lastFix?.takeUnless { it.latitude == 0f && it.longitude == 0f }
    val lat = latitudeStore.nullableFloat
    val lon = longitudeStore.nullableFloat
    val storedLocation =
        if (lat != null
            && lon != null)
          run {
            // Fallback fixes get an accuracy of 1000 m and the provider "mib", which isRecent
            // rejects. They therefore seed currentPosition but never position or observeFixes.
            val loc = Location("mib")
            loc.latitude = lat.toDouble()
            loc.longitude = lon.toDouble()
            if (bearingStore != null)
              bearingStore.nullableFloat?.let { loc.bearing = it }
            loc.accuracy = 1000f
            val res = LocationFix(loc)
            res

          }
        else
          null

    val fixedLocationFix = if (fixedLocation != null) {
      val loc = Location("mib")
      loc.latitude = fixedLocation.latitude.toDouble()
      loc.longitude = fixedLocation.longitude.toDouble()
      loc.accuracy = 1000f
      val res = LocationFix(loc)
      res

    }
    else {
      null
    }

    // Order of priority: the source's last fix, then the stored lat/lon, then the fixed location.
    // If none exists, locationSubject starts empty.
    val dL: LocationFix? =
        lastKnown
            ?: storedLocation
            ?: fixedLocationFix


    defaultLocation = dL

    defaultLocation?.let {
      locationSubject.onNext(it)
    }
  }

  /**
   * Null unless the latest fix comes from a provider other than "mib" and is under 10 minutes old.
   */
  override fun getPosition(): GeoPoint? {
      val lastFix = locationSubject.value
      return if (lastFix != null && isRecent(lastFix)) lastFix.toGeoPoint() else null
    }

  /**
   * Returns the latest fix whatever its age or provider, including the seeded fallback.
   */
  override fun getCurrentPosition(): GeoPoint? {
      val lastFix = locationSubject.value
      return if (lastFix != null) lastFix.toGeoPoint() else null
    }

  override fun isActive(): Boolean = locationSource.isGpsSupported && locationSource.isEnabled


  /**
   * True if GPS is active, or if it is supported, location is enabled in settings and the source
   * has a fix; && binds tighter than ||.
   */
  override fun isLocked(): Boolean {
    return isActive() || locationSource.isGpsSupported
        && locationSettings.isLocationEnabled()
        && locationSource.hasFix()
  }

  /**
   * Returns the seed fix from the constructor, not the latest one received.
   */
  override fun getLastFix(): LocationFix? = defaultLocation


  override fun refresh() {
    logger.debug("setup")
    started = true

    // Broadcasts that a location provider was switched on or off fire refreshRelay.
    BroadcastObservables.observe(context, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)).subscribeOn(Schedulers.io()).subscribe {
      logger.debug("received PROVIDERS_CHANGED_ACTION $it")
      refreshRelay.onNext(Unit)
    }
    locationSettings.observeChanges().subscribe { refreshRelay.onNext(it) }
    refreshRelay.toFlowable(BackpressureStrategy.LATEST).subscribe { updateStatus() }

    // Each refresh recomputes GPS support. The resulting mode is NONE unless tracking is resumed
    // and GPS is supported, and each computed mode goes to listenTo followed by updateStatus.
    // Example: supported but not resumed gives NONE, which stops updates.
    Flowables.combineLatest(refreshRelay.toFlowable(BackpressureStrategy.LATEST).startWith(Unit).map { isGpsSupported() }.distinctUntilChanged(), observeMode(),
        resumedSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()).map {
      val (enabled, mode, resumedMode) = it
      if (resumedMode && enabled)
        mode
      else
        GpsMode.NONE
    }.distinctUntilChanged().subscribe {

      listenTo(it)
      updateStatus()
    }
    startRequests.onNext(Unit)
  }


  /**
   * Only persists the coordinates for the next construction; no fix is emitted.
   */
  override fun setPosition(location: GeoPoint, bearing: Float?) {
    longitudeStore.set(location.longitude.toFloat())
    latitudeStore.set(location.latitude.toFloat())
    if (bearingStore != null) bearingStore.set(bearing)
  }

  /**
   * True whenever a fixed location was supplied, even if a live or stored fix is in use.
   */
  override fun isPositionLocked(): Boolean {
    return fixedLocation != null
  }

  override fun observeUpdateInterval(): Flowable<Int> {
    return statusSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()
  }

  override fun observeMode(): Flowable<GpsMode> {
    return modeSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()
  }

  override fun observeRefresh(): Flowable<Unit> {
    return refreshRelay.toFlowable(BackpressureStrategy.LATEST)
  }

  override fun observeFixes(): Flowable<LocationFix> {
    // Only fixes that pass isRecent are emitted, so the seeded fallback is filtered out.
    return locationSubject.toFlowable(BackpressureStrategy.LATEST).filter { l ->
      isRecent(l)
    }
  }


  override fun observeNavigating(): Flowable<Boolean> {
    // Each recent fix maps to true through AlwaysTrue; the Callable evaluates position != null.
    return observeFixes().map(AlwaysTrue).startWith(Flowable.fromCallable(Callable { getPosition() != null })).distinctUntilChanged()
  }

  override fun observeFreeRoad(): Flowable<Boolean> {
    // Recomputes isLocked on every refresh and after the initial startRequests emission.
    return Flowables.combineLatest(refreshRelay.toFlowable(BackpressureStrategy.LATEST).startWith(Unit), startRequests.toFlowable(BackpressureStrategy.LATEST).startWith(Unit)).map { isLocked() }.distinctUntilChanged()
  }

  override fun setTracking(tracking: Boolean) {
    // Logs only on a change but always forwards the value, so unchanged values still reach
    // resumedSubject.
    if (resumed != tracking)
      logger.debug("setResumed $tracking")
    resumedSubject.onNext(tracking)

  }

  override fun setMode(mode1: GpsMode) {
    modeSubject.onNext(mode1)
  }


  override fun isGpsSupported(): Boolean {
    return locationSource.isGpsSupported
  }

  override fun observeLocationSettings(): Single<Boolean> {
    // When GPS is supported the result is true without checking permissions. Otherwise fine and
    // coarse location permissions are checked, and a full grant fires a refresh.
    return if (isGpsSupported()) {
      Single.just(true)
    }
    else {
      RxJavaInterop.toV2Single(permissionChecker.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)).map(ExtractPermissionGranted).doOnSuccess {
        if (it)
          refreshRelay.onNext(Unit)
      }

    }

  }

  @Synchronized
  private fun updateStatus() {
    // The interval is 0 when not tracking or when the mode is NONE; otherwise it is the source's
    // updateInterval.
    statusSubject.onNext(if (resumed && mode != GpsMode.NONE) locationSource.updateInterval else 0)
  }

  @Synchronized
  private fun listenTo(mode: GpsMode) {
    if (!started) return
    logger.debug("listen to $mode")
    // disposables is cleared first on every call, including calls with NONE and early returns.
    disposables.clear()
    // With GPS unsupported, a non-NONE mode returns before setMode, so the source keeps its
    // previous mode.
    if (mode != GpsMode.NONE && !isGpsSupported())
      return
    locationSource.setMode(mode)
    if (mode != GpsMode.NONE) {

      val updates = RxConversions.toFlowable(locationSource.observeFixes())


      // Each fix is passed to dataSource.writeFrame before it is published to locationSubject.
      updates.doOnNext { l ->
        dataSource.writeFrame(l.location)
      }

          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).let { fixes ->
            disposables.add(fixes.subscribeBy({

              // Errors and completion are only logged; nothing resubscribes until listenTo runs
              // again.
              logger.error(it, "Error listening to updates")
            }, {
              logger.warn("Updates observable finished unexpectedly")
            }) {
              locationSubject.onNext(it)
            })
          }

      // Other events, when the source offers them, only trigger status updates.
      locationSource.observeEvents()?.map(UnitFunction.INSTANCE)?.let { rxFixes ->
        disposables.add(RxConversions.toFlowable(rxFixes).subscribe { updateStatus() })
      }

    }
  }

  private fun isRecent(l: LocationFix): Boolean {
    // Example: a GPS fix 11 minutes old fails the 10-minute limit; a "mib" fix fails at any age.
    return l.provider != "mib" && SystemClock.elapsedRealtime() - l.elapsedRealtimeMillis < MAX_LOCATION_AGE_MS
  }

  companion object {

    private val MAX_LOCATION_AGE_MS = TimeUnit.MINUTES.toMillis(10)
  }



}
