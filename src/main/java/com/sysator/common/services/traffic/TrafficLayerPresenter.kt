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
import com.sysator.common.services.settings.AppSettings
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor
import com.sysator.cor3sdk.objects.navigation.TrafficEvents
import com.sysator.cor3sdk.objects.maneuver.TrafficEvent
import com.sysator.cor3sdk.objects.traffic.TrafficConnection
import com.sysator.cor3sdk.objects.traffic.TrafficConnectionStateWithSkus
import com.sysator.cor3sdk.objects.traffic.TrafficManager
import com.sysator.cor3sdk.objects.traffic.TrafficParameters
import com.sysator.prefs.BooleanPreference
import com.sysator.prefs.Preference
import com.sysator.prefs.PreferenceDelegates
import com.sysator.f.flow.RxUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * The zoom bounds become the low and high zoom levels of the layer config. trafficLayerPreference
 * must be a BooleanPreference, or the cast in the visibility delegate fails when the object is
 * built.
 */
class TrafficLayerPresenter(private val trafficManager: TrafficManager,
                            private val mapView: MapView,
                            private val appSettings: AppSettings,
                            private val navigationSource: NavigationSource,
                            private val locationProvider: GpsController,
                            private val deviceInfo: DeviceInfo,
                            private val minZoomLevel: Int,
                            private val maxZoomLevel: Int,
                            private val trafficLayerPreference: Preference<Boolean>
) : TrafficLayer {


    private var trafficEvents: TrafficEvents? = null
    private var trafficConnection: TrafficConnection? = null

    /**
     * Non-null only while connected, so a repeated disconnect has nothing to dispose.
     */
    private var connectionSubscription: CompositeDisposable? = null

    private val keepConnectedPreference: Preference<Boolean>? = null

    /**
     * Backed by trafficLayerPreference through the delegate, so the getter and setter below read
     * and write that preference.
     */
    private var trafficLayerVisibility by PreferenceDelegates.ValueAdapter(trafficLayerPreference as BooleanPreference)


    private val connectionState: TrafficConnection.TrafficManagerState = TrafficConnection.TrafficManagerState.DISABLED


    override fun init() {
        // Throws ClassCastException unless the current navigation state is a NavigationMonitor.
        // That monitor is both the route in the config and the source of traffic events.
        val route = navigationSource.currentState.get() as NavigationMonitor
        this.trafficConnection = trafficManager.observeTrafficConnection("traffic_connection_observer")

        // Each copy returns a new parameter set with one more field changed, building the config
        // step by step.
        val devConnectionParameters = TrafficParameters()
                .copy(navigation = route)
                .copy(mapHandle = mapView.mapHandle())
                .copy(showIncidents = true)
                .copy(autoZoom = true)
                .copy(isPredictive = true)

        val position = locationProvider.position
        // The traffic center is set only when a GPS position exists; otherwise it keeps the
        // TrafficParameters() default.
        val mapLayerParameters = (if (position != null) devConnectionParameters.copy(trafficCenter = position.asGpsCoordinates()) else devConnectionParameters)
                .copy(lowZoomLevel = minZoomLevel)
                .copy(highZoomLevel = maxZoomLevel)
        trafficManager.setConfig(mapLayerParameters)

        // The layer is shown while it is enabled or busy
        val layerShown = RxUtils.combineLatest(trafficLayerPreference.valueChanges(), busySubject)
                .map { (enabled, busy) -> enabled || busy }
                .distinctUntilChanged()
        // With no keep-connected preference, this stream is a single true.
        val keepConnected = keepConnectedPreference?.valueChanges() ?: Observable.just(true)
        RxUtils.combineLatest(layerShown, keepConnected)
                .a(Schedulers.b())
                .subscribe { (shown, connected) ->
                    mapView.trafficLayer().setVisible(shown)
                    // Suspends only when the layer is hidden and staying connected is off. For
                    // example, shown=false with connected=true keeps traffic running.
                    trafficManager.setSuspended(!shown && !connected)
                }

        // Must be assigned before the visibility subscription below, whose observer dereferences
        // it with !!.
        trafficEvents = route.observeTrafficEvents("traffic_events")

        // visibilitySubject starts false, so subscribing at once delivers false and the observer
        // disconnects. distinctUntilChanged stops repeated resume calls from reconnecting.
        visibilitySubject.distinctUntilChanged()
                .a(Schedulers.b())
                .subscribe(TrafficConnectionObserver())
        // Marks init as finished. Being a BehaviorSubject, it replays this to later subscribers.
        readySubject.onNext(Unit)
    }

    override fun trafficLayerChanges(): Observable<Boolean> = trafficLayerPreference.valueChanges()

    /**
     * Flips the stored flag, which init's combined stream observes through valueChanges().
     */
    override fun toggleTrafficLayer() {
        trafficLayerPreference.setBoolean(!trafficLayerPreference.value)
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

    override fun isTrafficLayerVisible() = trafficLayerVisibility

    /**
     * Sends device and app identity as a separate config, ahead of every connect.
     */
    private fun sendClientInfo() {
        trafficManager.setConfig(TrafficParameters()
                .copy(deviceId = deviceInfo.id)
                .copy(platform = "ANDROID")
                .copy(product = "NLIFE")
                .copy(appVersion = appSettings.appVersion())
                .copy(protocolVersion = "3.5")
                .copy(clientKey = ""))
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
                trafficManager.connect()
                // Connection states flow into eventsSubject and traffic events into
                // trafficItemsSubject. Both subjects replay their latest value.
                connectionSubscription = CompositeDisposable(
                        trafficConnection!!.states().subscribe(EventForwarder()),
                        trafficEvents!!.events().subscribe { trafficItemsSubject.onNext(it) })
                return
            }
            connectionSubscription?.dispose()
            connectionSubscription = null
            trafficManager.disconnect()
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
