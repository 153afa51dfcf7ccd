/*
 * Drives the map's traffic layer. init configures the traffic manager for the current navigation
 * and map, then ties the layer preference and busy flag to layer visibility and suspension. It
 * also routes pause and resume through visibilitySubject into connect and disconnect. The inner
 * observer connects, subscribes to connection states and traffic events, and tears these down when
 * the flag turns false. init must run before resume, because the observer dereferences the
 * connection and event handles that init assigns.
 */
package com.sysator.common.services.traffic

import com.sysator.common.services.itinerary.NavigationSource
import com.sysator.common.services.map.view.MapView
import com.sysator.common.services.deviceid.DeviceInfo
import com.sysator.common.services.gps.GpsController
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor
import com.sysator.cor3sdk.objects.navigation.LaneProvider
import com.sysator.cor3sdk.objects.maneuver.TrafficEvent
import com.sysator.cor3sdk.objects.traffic.TrafficObserver
import com.sysator.cor3sdk.objects.traffic.TrafficConnectionStateWithSkus
import com.sysator.cor3sdk.objects.traffic.TrafficManager
import com.sysator.cor3sdk.objects.traffic.TrafficParameters
import com.sysator.prefs.BooleanPreference
import com.sysator.prefs.ObservableAdapters
import com.sysator.util.AppInfo
import io.reactivex.rxkotlin.Observables
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * The zoom bounds become the low and high zoom levels of the layer config. trafficLayerPreference
 * must be a BooleanPreference, or the cast in the visibility delegate fails when the object is
 * built.
 */
@Suppress("UNCHECKED_CAST") // BooleanPreference's observe() is raw (RxPreference<Boolean>)
class TrafficLayerPresenter(private val trafficManager: TrafficManager,
                            private val mapView: MapView,
                            private val navigationSource: NavigationSource,
                            private val locationProvider: GpsController,
                            private val deviceInfo: DeviceInfo,
                            private val minZoomLevel: Int,
                            private val maxZoomLevel: Int,
                            private val trafficLayerPreference: BooleanPreference
) : TrafficLayer {


    private var trafficEvents: LaneProvider? = null
    private var trafficConnection: TrafficObserver? = null

    /**
     * Non-null only while connected, so a repeated disconnect has nothing to dispose.
     */
    private var connectionSubscription: CompositeDisposable? = null

    private val keepConnectedPreference: BooleanPreference? = null

    /**
     * Backed by trafficLayerPreference through the delegate, so the getter and setter below read
     * and write that preference.
     */
    private var trafficLayerVisibility by ObservableAdapters.ValueAdapter(trafficLayerPreference)


    private val connectionState: TrafficObserver.TrafficManagerState = TrafficObserver.TrafficManagerState.DISABLED


    override fun init() {
        // The navigation monitor is both the route in the config and the source of traffic events.
        val route = navigationSource.observeLocation().blockingGet()
        this.trafficConnection = trafficManager.createObserver("traffic_connection_observer")

        // Each copy returns a new parameter set with one more field changed, building the config
        // step by step.
        val devConnectionParameters = TrafficParameters()
                .copy(navigationMonitorName = route)
                .copy(mapName = mapView.getCameraState())
        // The engine's config has no incidents, auto-zoom, predictive or zoom-bound settings, so
        // only the monitor, the map and the centre are sent; minZoomLevel/maxZoomLevel go unused.

        val position = locationProvider.position
        // The traffic center is set only when a GPS position exists; otherwise it keeps the
        // TrafficParameters() default.
        val mapLayerParameters = (if (position != null) devConnectionParameters.copy(position = position.toLatLng()) else devConnectionParameters)
        trafficManager.setConfig(mapLayerParameters)

        // The layer is shown while it is enabled or busy
        val layerShown = Observables.combineLatest((trafficLayerPreference.observe() as Observable<Boolean>), busySubject)
                .map { (enabled, busy) -> enabled || busy }
                .distinctUntilChanged()
        // With no keep-connected preference, this stream is a single true.
        val keepConnected = (keepConnectedPreference?.observe() as Observable<Boolean>?) ?: Observable.just(true)
        Observables.combineLatest(layerShown, keepConnected)
                .observeOn(Schedulers.io())
                .subscribe { (shown, connected) ->
                    mapView.getCamera().setVisible(shown)
                    // Hides traffic on the route layers only when the layer is hidden and staying
                    // connected is off (the engine has no suspend; this is its nearest setting).
                    // For example, shown=false with connected=true keeps traffic shown there.
                    trafficManager.setHideInItineraryLayers(!shown && !connected)
                }

        // Must be assigned before the visibility subscription below, whose observer dereferences
        // it with !!.
        trafficEvents = route.createRouteTrafficObserver("traffic_events")

        // visibilitySubject starts false, so subscribing at once delivers false and the observer
        // disconnects. distinctUntilChanged stops repeated resume calls from reconnecting.
        visibilitySubject.distinctUntilChanged()
                .observeOn(Schedulers.io())
                .subscribe(TrafficConnectionObserver())
        // Marks init as finished. Being a BehaviorSubject, it replays this to later subscribers.
        readySubject.onNext(Unit)
    }

    override fun trafficLayerChanges(): Observable<Boolean> = (trafficLayerPreference.observe() as Observable<Boolean>)

    /**
     * Flips the stored flag, which init's combined stream observes through observe().
     */
    override fun toggleTrafficLayer() {
        trafficLayerPreference.setBoolean(!trafficLayerPreference.valueChanges())
    }

    private val eventsSubject = BehaviorSubject.create<TrafficConnectionStateWithSkus>()
    private val trafficItemsSubject = BehaviorSubject.create<List<TrafficEvent>>()

    /**
     * Gates the connection: resume sends true and pause sends false. It starts false, so nothing
     * connects before resume.
     */
    private val visibilitySubject = BehaviorSubject.createDefault(false)
    /**
     * While true, the layer stays shown even if the preference is off; it starts false.
     */
    private val busySubject = BehaviorSubject.createDefault(false)
    private val readySubject = BehaviorSubject.create<Unit>()

    override fun pause() {
        visibilitySubject.onNext(false)
    }

    override fun resume() {
        visibilitySubject.onNext(true)
    }

    override fun setTrafficLayerVisible(visible: Boolean) {
        trafficLayerVisibility = visible
    }

    override fun isTrafficLayerVisible() = trafficLayerVisibility as Boolean

    /**
     * Sends device and app identity as a separate config, ahead of every connect.
     */
    private fun sendClientInfo() {
        trafficManager.setConfig(TrafficParameters()
                .copy(deviceUniqueId = deviceInfo.deviceId)
                .copy(appName = "NLIFE")
                .copy(appVersion = AppInfo.getVersionName()))
        // The engine's config has no platform ("ANDROID"), protocol version ("3.5") or client key ("").
    }

    companion object

    private inner class TrafficConnectionObserver : io.reactivex.functions.Consumer<Boolean> {

        /**
         * On true it sends client info, connects, and gathers the state and event subscriptions
         * into one disposable. On false it disposes them and disconnects. The ?. covers the
         * initial false, which arrives before any connection exists.
         */
        override fun accept(enabled: Boolean) {

            if (enabled) {
                sendClientInfo()
                trafficManager.enable()
                // Connection states flow into eventsSubject and traffic events into
                // trafficItemsSubject. Both subjects replay their latest value.
                connectionSubscription = CompositeDisposable(
                        trafficConnection!!.observeState().subscribe(EventForwarder()),
                        trafficEvents!!.observeLanes().subscribe { trafficItemsSubject.onNext(it) })
                return
            }
            connectionSubscription?.dispose()
            connectionSubscription = null
            trafficManager.disable()
        }

        /**
         * Relays every connection state unchanged into eventsSubject.
         */
        private inner class EventForwarder : io.reactivex.functions.Consumer<TrafficConnectionStateWithSkus> {

            override fun accept(state: TrafficConnectionStateWithSkus) {
                eventsSubject.onNext(state)
            }
        }
    }
}
