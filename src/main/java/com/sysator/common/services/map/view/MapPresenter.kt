/*
 * Runs one native map: reset builds the map and its layers, then binds display size, viewport,
 * preferences, theme and state streams to it. It also exposes camera, highlight, route and POI
 * operations. Map work goes through runAction onto taskQueue, whose first entry is whenReady;
 * whenReady is derived from redrawRequests, which reset feeds as its very last step. So anything
 * queued earlier runs only after setup. Methods that call the map directly check ready and return
 * early or null. The camera position is saved to preferences whenever any activity pauses and is
 * restored by the next reset.
 */
package com.sysator.common.services.map.view

import android.app.Activity
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.Log
import com.sysator.app.App
import com.sysator.common.base.util.Optional
import com.sysator.common.services.gps.GpsSource
import com.sysator.common.services.localepa.EpaRepository
import com.sysator.common.services.location.SearchResult
import com.sysator.common.services.map.FontService
import com.sysator.common.services.itinerary.NavigationSource
import com.sysator.cor3sdk.format.Coordinate
import com.sysator.cor3sdk.objects.map.CameraAttributes
import com.sysator.cor3sdk.objects.map.CameraController
import com.sysator.cor3sdk.objects.map.LandmarksApi
import com.sysator.cor3sdk.objects.map.LocatorApi
import com.sysator.cor3sdk.objects.map.MapUpdateSource
import com.sysator.cor3sdk.objects.map.MapOverlayListener
import com.sysator.cor3sdk.objects.map.SmokeApi
import com.sysator.cor3sdk.objects.map.TrafficApi
import com.sysator.cor3sdk.objects.poi.PoiCategories
import com.sysator.cor3sdk.objects.poi.PoiManager
import com.sysator.cor3sdk.objects.poi.StaticPoisGroup
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor
import com.sysator.cor3sdk.objects.routing.Itinerary
import com.sysator.prefs.BooleanPreference
import com.sysator.prefs.FloatPreference
import com.sysator.prefs.NullableFloatPreference
import com.sysator.util.ActivityLifecycleAdapter
import com.sysator.util.DisplayInfo
import com.sysator.util.display
import com.sysator.f.flow.logErrorFallback
import com.sysator.f.flow.unwrapOptional
import com.sysator.f.flow.zipPair
import com.sysator.f.flow.queue.TicketQueue
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * The five nullable float preferences hold the saved camera position. carRouteLines and
 * pedestrianRouteLines are used as POI category names that may be shown for the matching route
 * type. minZoom, maxZoom, minTilt and maxTilt feed the tilt curve (setViewport), and panX and panY
 * feed the pan curve (moveTo).
 */
class MapPresenter(
    private val mapService: FontService,
    private val settingsService: GpsSource,
    private val displayProvider: NavigationSource,
    private val appSettings: EpaRepository,
    private val themeSupplier: () -> Flowable<MapView.DisplayMode>,
    private val dpiScaleProvider: FloatPreference,
    private val carModeObservable: BooleanPreference,
    private val pedestrianModeObservable: BooleanPreference,
    private val enabledCategories: Flowable<Set<String>>,
    // map position and orientation support
    private val longitudeSource: NullableFloatPreference,
    private val latitudeSource: NullableFloatPreference,
    private val tiltSource: NullableFloatPreference,
    private val zoomSource: NullableFloatPreference,
    private val rotationSource: NullableFloatPreference,
    private val carRouteLines: List<String>,
    private val pedestrianRouteLines: List<String>,
    private val initialViewport: ViewCenterPoint,
    private val minTilt: Float,
    private val maxTilt: Float,
    private val minZoom: Float,
    private val maxZoom: Float,
    private val panX: Int,
    private val panY: Int,
    private val poisStyle: PoiManager.AttenuationType) : MapView {

    /**
     * Stays null until reset runs, so every map!! below assumes reset has already happened.
     */
    private var map: CameraController? = null
    private var navigationMonitor: NavigationMonitor? = null
    private var navigationLayer: LocatorApi? = null
    private var camera: LandmarksApi? = null
    private var smokeApi: SmokeApi? = null
    private var poisLayer: PoiManager? = null
    private var poisLayerGroups: StaticPoisGroup? = null
    private var userPoisGroup: PoiCategories? = null
    /**
     * Holds the result of starting the itinerary overview (isVisibleAt). It is cleared only when
     * stopping it (isAnimating) returns true, so
     * it decides whether highlight updates or starts a highlight.
     */
    private var navigating: Boolean = false
    /**
     * Set inside reset before the POI layer and subscriptions exist. Direct, unqueued calls use it
     * to return early.
     */
    private var ready: Boolean = false
    private val styleUrlSupplier: (() -> Flowable<String>)? = null
    private val fallbackRotation: Float? = null
    private val trafficEnabled = false
    private val buildingsEnabled = false
    private val compassEnabled = true
    private val markerScale = 1.0f
    private val poisSelectable = false
    private val poisLimit = 15
    /**
     * Receives exactly one Unit, at the end of reset. whenReady is built from it.
     */
    private val redrawRequests = BehaviorProcessor.create<Unit>()
    /**
     * Its events observer is created in reset. Its refCounts object also serves as the lock
     * for attaching that observer.
     */
    private val eventDispatcher = MapStateStream()
    /**
     * Fed by eventDispatcher.states() from reset. observeDisplayMode and getDisplayMode read it.
     */
    private val stateSubject = BehaviorProcessor.create<CameraController.DayNightMode>()
    private val mapStateSubject = BehaviorProcessor.create<MapStyle>()
    /**
     * Each Flowable passed to setStream lands here, and reset folds the updates field by field.
     * For example, state {navigationMode=true, routeType=CAR} plus update {routeType=PEDESTRIAN,
     * rest null} gives {true, PEDESTRIAN, old smokeLevel, old viewport}. A null field never clears
     * a value once set.
     */
    private val stateUpdates = BehaviorProcessor.create<Flowable<MapStyle>>()
    /**
     * Its first entry, added in init, is whenReady. Every later runAction entry therefore sits
     * behind map setup.
     */
    private val taskQueue = TicketQueue("MapObjectTicketLine")
    /**
     * Starts DISABLED. setLayerMode compares its enabled flag with the new mode to decide whether
     * to attach or detach the navigation monitor.
     */
    private var layerMode: CameraMode = CameraMode.DEFAULT
    /**
     * Seeded with the display size in init, so reset can create the map at that size. scrollTo
     * replaces it later.
     */
    private val sizeSubject: BehaviorProcessor<MapBounds>
    /**
     * Seeded with initialViewport. After reset, the viewport field of the merged state replaces
     * it.
     */
    private val viewportSubject: BehaviorProcessor<ViewCenterPoint>

    init {
        val size: Point = Point()
        display.getSize(size)
        sizeSubject = BehaviorProcessor.createDefault(MapBounds(size))
        viewportSubject = BehaviorProcessor.createDefault(initialViewport)
        // hold the ticket queue until the map is ready
        taskQueue.ticketedCompletable(whenReady()).subscribe()
        // setGpsAvailable goes through runAction, so availability changes that arrive before reset
        // wait in the queue. They are then applied to both the map and the locator.
        settingsService.observeEnabled().observeOn(Schedulers.computation()).subscribe { setGpsAvailable(it) }
        // persist the camera position when an activity pauses
        App.getInstance().registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {override fun onActivityPaused(activity: Activity) { onActivityPausedHandler() }})
    }

    /**
     * Must run before any direct map call. The order matters: map, monitor, landmarks, smoke and
     * locator come first, then events, POIs and subscriptions, then the restored camera and the
     * curves. The final redrawRequests emission releases the queued actions.
     */
    override fun reset() {

        // init from steady-updates
        val size = sizeSubject.value!!
        // create held map
        map = mapService.loadFont("Map", size.width, size.height)
        // The navigation source's monitor; this waits until the source's setListener has run.
        navigationMonitor = displayProvider.observeLocation().blockingGet()
        // init basic set
        camera = map!!.getState()
        smokeApi = map!!.getAnimationController()
        // The locator starts hidden. setNavigationStyle is what makes it visible.
        navigationLayer = map!!.openSession("navigation_layer", navigationMonitor!!).let { it.setVisible(false);it }
        ready = true
        map!!.setObserver(navigationMonitor!!)
        appSettings.getStyle()?.let { map!!.setShadowSource(it) }
        // enable camera updates
        synchronized(eventDispatcher.refCounts) {
            // Attaching inside the refCounts monitor keeps the ready flag and the counts
            // read below consistent for code that locks the same object.
            eventDispatcher.renderTarget = map!!.findNode("events_observer")
            eventDispatcher.ready = true
            // Map events are forwarded through CameraUpdateConsumer. Event types that already had
            // listeners before the observer existed are then enabled in a single call, and nothing
            // is enabled when every count is zero.
            RxJavaInterop.toV1Observable(eventDispatcher.renderTarget.observeUpdates()).subscribe(MapStateStream.CameraUpdateConsumer<Any>(eventDispatcher, map!!))
            // re-enable the event types that already have listeners
            MapUpdateSource.MapProperty.values()
                .map { it to (eventDispatcher.refCounts.get(it.ordinal) > 0) }
                .filter { it.second }
                .toMap()
                .takeIf { it.isNotEmpty() }
                ?.let { eventDispatcher.renderTarget.setObservedProperties(it) }
        }
        poisLayer = map!!.loadPreset("PoisLayer")
        // Attenuation comes from the poisStyle constructor argument. Static groups control
        // category visibility, and the user group is what getRegion returns.
        poisLayer!!.setAttenuation(poisStyle)
        poisLayerGroups = poisLayer!!.getStaticPoisGroup()
        userPoisGroup = poisLayer!!.createCategories("UserPoisGroup")
        // bind dpi
        dpiScaleProvider.observe().subscribe { scale ->
            // recalculate map dpi
            val info = display.let { display ->
                val metrics = DisplayMetrics()
                display.getMetrics(metrics)
                // The DPI is the mean of xdpi and ydpi, rounded to nearest by adding 0.5. For
                // example, 420.3 and 419.7 average to 420.0, which gives 420.5 and truncates to
                // 420. densityDpi is stored but not used here.
                DisplayInfo(((metrics.xdpi + metrics.ydpi) / 2.0f + 0.5).toInt(), metrics.densityDpi)
            }
            // Each preference change recomputes the DPI and truncates the product. For example,
            // 421 × 1.25 = 526.25, which sends setLevel(526) (SetDpi).
            val resultingDpi = info.dpi * (scale as Float)
            map!!.setLevel(resultingDpi.toInt())
        }
        // subscribe for theme mode changes
        themeSupplier()
            .observeOn(Schedulers.io())
            .subscribe { map!!.setThemeMode(when (it) {
                // Each display mode maps one-to-one to a theme mode, and the when covers all three
                // values.
                MapView.DisplayMode.AUTOMATIC -> CameraController.ThemeMode.AUTOMATIC
                MapView.DisplayMode.DAY -> CameraController.ThemeMode.DAY
                MapView.DisplayMode.NIGHT -> CameraController.ThemeMode.NIGHT})
            }

        // react on car mode changes
        carModeObservable.observe()
            .observeOn(Schedulers.io())
            .subscribe { setCarMode(it as Boolean) }

        // Both mode flags are applied through runAction, even though reset already set ready. The
        // queue is released only by the final redrawRequests emission, so they land after setup
        // completes.
        pedestrianModeObservable
            .observe()
            .observeOn(Schedulers.io())
            .subscribe { setPedestrianMode(it as Boolean) }

        // map style
        styleUrlSupplier?.let {
            it().observeOn(Schedulers.io())
                .subscribe { url ->
                    runAction { map!!.setShadowSource(url) }
                }
        }
        // Day/night changes reported by the events observer reach observeDisplayMode subscribers
        // through stateSubject.
        eventDispatcher.observeMapMode().subscribe(stateSubject)

        // resizes and viewport changes
        zipPair(sizeSubject.distinctUntilChanged(),
                viewportSubject.distinctUntilChanged()).subscribe {
                // The rect is the full pixel size, and the center is passed as fractions. For
                // example, size 1080×1920 with center 0.5/0.7 gives Rect(0,0,1080,1920) and
                // PointF(0.5,0.7). A change to either subject reapplies both.
                map!!.setDisplacement( Rect(0,0,it.first.width,it.first.height), PointF(it.second.centerPercentageX, it.second.centerPercentageY), it.second.displacement )
            }

        // apply last known position
        val lat = latitudeSource.nullableFloat
        val lon = longitudeSource.nullableFloat
        // The saved position is restored only when both latitude and longitude exist. Zoom, tilt
        // and rotation are passed even when null, and the change is not animated.
        if (lat != null && lon != null) {
            setCameraAttributes( CameraAttributes(Coordinate(lon,lat), rotationSource.nullableFloat, tiltSource.nullableFloat, zoomSource.nullableFloat ), false )
        }
        else {
            val fallback = fallbackRotation
            // With no saved coordinate, the camera is reset when no rotation fallback is set.
            // Otherwise only the rotation is applied, with coordinate, zoom and tilt left null.
            if (fallback == null) {
                map!!.release()
            } else {
                setCameraAttributes( CameraAttributes(null, fallback, null, null), false )
            }
        }
        // observe state and push to dispatch, newer values override the accumulated ones
        stateUpdates
            .flatMap { logErrorFallback(it.subscribeOn(Schedulers.io()), "MapStyleProvider error") }
            .distinctUntilChanged()
            .scan(MapStyle()) { state, update ->
                MapStyle(update.isNavigationStyle ?: state.isNavigationStyle,
                    update.visiblePois ?: state.visiblePois,
                    update.smokeLayerColor ?: state.smokeLayerColor,
                    update.viewCenterPoint ?: state.viewCenterPoint)
            }
            .distinctUntilChanged()
            .subscribe { mapStateSubject.onNext(it) }

        // The merged navigationMode flag selects NAVIGATION when true and DEFAULT when false.
        observeState { it.isNavigationStyle }
            .map { if (it) CameraController.CameraMode.NAVIGATION else CameraController.CameraMode.DEFAULT }
            .subscribe { map!!.setCameraMode(it) }

        // visible poi categories, only the difference to the previous set is sent to the map
        Flowables.combineLatest(observeState { it.visiblePois }, enabledCategories)
            .map { (routeType, enabled) ->
                val allowed: Set<String>? = when (routeType) {
                    // Allowed categories depend on the route type. CAR and PEDESTRIAN restrict to
                    // their route lines, NONE hides everything, and DEFAULT (null) lets every
                    // enabled category through.
                    MapStyle.PoiVisibility.CAR -> carRouteLines.toSet()
                    MapStyle.PoiVisibility.PEDESTRIAN -> pedestrianRouteLines.toSet()
                    MapStyle.PoiVisibility.NONE -> emptySet()
                    MapStyle.PoiVisibility.DEFAULT -> null
                }
                // For example, enabled {a,b,c} with CAR lines {b,c,d} gives {b,c}, and under NONE
                // it gives an empty set.
                if (allowed == null) enabled else enabled.intersect(allowed)
            }
            .scan(emptySet<String>()) { previous, current ->
                val removed = previous - current
                val added = current - previous
                val changes = removed.map { it to false } + added.map { it to true }
                // An unchanged set sends nothing to the map. poisSelectable picks which call
                // applies the changes.
                if (changes.isNotEmpty()) {
                    if (poisSelectable) {
                        poisLayerGroups!!.setCategoriesVisibilityWithoutHierarchy(changes.toMap())
                    } else {
                        poisLayerGroups!!.setCategoriesVisibility(changes.toMap())
                    }
                }
                current
            }
            .subscribe()

        // observeState drops states whose smokeLevel is null. To hide smoke, an update must
        // therefore carry an empty value rather than null.
        observeState { it.smokeLayerColor }.subscribe { level ->
            runAction {
                if (level.isPresent()) {
                    // The level is set before making the layer visible. An absent level only hides
                    // the layer and keeps the old level.
                    smokeApi!!.setSmokeColor(level.get()!!)
                    smokeApi!!.setVisible(true)
                } else {
                    smokeApi!!.setVisible(false)
                }
            }
        }

        // A viewport in the merged state feeds viewportSubject, which reruns setViewport above.
        observeState { it.viewCenterPoint }.subscribe { viewportSubject.onNext(it) }

        // Tilt is tied to zoom through the constructor bounds with quadratic easing. Panning uses
        // panX and panY with linear animation.
        map!!.setViewport(minZoom, maxZoom, minTilt, maxTilt, CameraController.AnimationType.QUADRATIC_EASE_IN)
        map!!.moveTo(panX, panY, CameraController.AnimationType.LINEAR)
        // This must stay last. It completes whenReady, which unblocks the task queue and every
        // pending observeMap, observeRegion and observeRoutes.
        redrawRequests.onNext(Unit)
    }

    // emits the selected non-null part of the map state, without repeats
    private fun <T : Any> observeState(selector: (MapStyle) -> T?): Flowable<T> {
        // The selected field is wrapped with Optional.ofNullable, so states where it is null are
        // filtered out before reaching subscribers.
        return unwrapOptional(mapStateSubject.map<Optional<T>> { Optional.ofNullable(selector(it)) }).distinctUntilChanged()
    }

    override fun destroy() {
        mapService.destroyMap("Map")
    }

    override fun observeDisplayMode(): Flowable<CameraController.DayNightMode> {
        return stateSubject
    }

    override fun resume() {
        // Resume is queued, so a resume requested before reset is replayed once the map exists.
        // Pause and unlock are simply dropped while not ready.
        runAction { map!!.start() }
    }

    override fun pause() {
        if (!ready) return
        map!!.reset()
    }

    override fun unlock() {
        if (!ready) return
        map!!.stop()
    }

    override fun observeMap(): Single<CameraController> {
        // Emits the map instance only after reset has finished.
        return whenReady().toSingle { map }
    }

    override fun getCameraState(): CameraController? {
        return map
    }

    override fun panBy(dx: Int, dy: Int) {
        if (!ready) return
        map!!.offsetBy(dx, dy)
    }

    override fun moveTo(dx: Int, dy: Int) {
        if (!ready) return
        // Forwards the offsets to the map's setSize (StartPan).
        map!!.setSize(dx, dy)
    }


    override fun animateZoom(zoom: Float, animationType: CameraController.AnimationType, duration: Float) {
        if (!ready) return
        map!!.zoomTo(zoom, animationType, duration)
    }

    override fun zoomAt(zoom: Float, px: Int, py: Int) {
        // The same as zoomAtAnimated with no animation and zero duration.
        zoomAtAnimated(zoom, px, py, CameraController.AnimationType.NONE, 0.0f)
    }

    override fun zoomAtAnimated(zoom: Float, px: Int, py: Int, animationType: CameraController.AnimationType, duration: Float) {
        if (!ready) return
        map!!.animateBy(zoom, px, py, animationType, duration)
    }

    override fun panByAnimated(dx: Int, dy: Int,  duration: Float, animationType: CameraController.AnimationType) {
        if (!ready) return
        map!!.rotateTo(dx, dy, duration, animationType)
    }

    override fun getLabelAt(px: Int, py: Int) = whenReady().andThen(map!!.getLabels(px, py))

    override fun tiltTo(degrees: Float, type: CameraController.AnimationType, duration: Float) {
        if (!ready) return
        map!!.zoomBy(degrees, type, duration)
    }

    override fun setZoom(zoom: Float) {
        if (!ready) return
        val size = sizeSubject.value!!
        val viewport = viewportSubject.value!!
        // Zooms around the viewport center in pixels. For example, size 1080×1920 with center
        // 0.5/0.6 gives animateBy(zoom, 540, 1152, NONE, 0).
        animateTo(zoom, size.width * viewport.centerPercentageX, size.height * viewport.centerPercentageY, CameraController.AnimationType.NONE, 0.0f)
    }

    override fun animateTo(zoom: Float, px: Float, py: Float, type: CameraController.AnimationType, duration: Float) {
        if (!ready) return
        // Fractional pixel positions are truncated by toInt, so 540.9 becomes 540.
        map!!.animateBy(zoom, px.toInt(), py.toInt(), type, duration)
    }

    override fun showResult(result: SearchResult?) {
        // An object id wins over a location. A null result, or one with neither value, does
        // nothing.
        val objectId = result?.id
        if (objectId != null) {
            val ids = listOf(objectId)
            runAction { map!!.loadPaths(ids) }
            return
        }
        if (result?.location != null) {
            val points = listOf(result.location)
            runAction { map!!.setCoordinates(points.map { it!!.toLatLng() }) }
        }
    }

    override fun highlight(objects: List<String>, rect: Rect, steady: Boolean) {
        runAction {
            // A steady highlight orbits over 0.5 seconds, and a non-steady one is instant. If
            // isVisibleAt returns false, navigating stays false and the next call tries to
            // start again.
            val type = when (steady) { true -> CameraController.AnimationType.ORBIT
                false -> CameraController.AnimationType.NONE
            }
            val duration = when(steady) {
                true -> 0.5f
                false -> 0.0f
            }
            when(navigating) {
                true -> map!!.containsAll(objects, rect, type, duration)
                false -> navigating = map!!.isVisibleAt(objects, rect, type, duration)
            }
        }
    }

    override fun release() {
        runAction { when(navigating) {
            // navigating clears only when isAnimating (StopItineraryOverview) returns true. While it is false, nothing
            // is sent to the map.
            true -> { navigating = !map!!.isAnimating() }
            false -> {  }
        } }
    }

    /**
     * Replaces the stored map size with (x, y), which reapplies the viewport rect through the
     * combined size and viewport subscription.
     */
    override fun scrollTo(x: Int, y: Int) { sizeSubject.onNext(MapBounds(x,y)) }

    /**
     * Converts the viewport fractions to pixels. For example, 1080×1920 with 0.5/0.7 gives
     * Point(540, 1344).
     */
    override fun getCenter(): Point { val s = sizeSubject.value!!; return viewportSubject.value!!.let{ v -> Point( (s.width * v.centerPercentageX).toInt(), (s.height * v.centerPercentageY).toInt() ) }  }

    override fun setLayer(result: SearchResult, rect: Rect ) {
        // The bounds object id is preferred. Otherwise the location is fitted into rect, with an
        // orbit over 0.77 and a null final argument in both calls.
        val id = result.id
        if (id != null) {
            val ids = listOf(id)
            runAction { map!!.fitPaths( ids, rect, CameraController.AnimationType.ORBIT, 0.77f, null) }
            return
        }
        if (result.location != null) {
            result.location?.let { p -> runAction { map!!.applyCoordinate( p.toLatLng(), rect, CameraController.AnimationType.ORBIT, 0.77f, null) } }
        }
    }

    override fun setLabelBounds(identifier: String, rect: Rect) {
        // Fits the object identifier into rect with an ease-out over 0.5.
        runAction { map!!.showRegion(identifier, rect, CameraController.AnimationType.QUADRATIC_EASE_OUT, .5f) }
    }

    override fun getRegion(): PoiCategories? {
        if (!ready) return null
        // Null before reset. After reset it is the UserPoisGroup categories created there.
        return userPoisGroup
    }

    override fun observeRegion(): Single<PoiCategories> {
        // Both Singles wait for reset, then emit the group that reset created.
        return whenReady().toSingle { userPoisGroup }
    }

    override fun observeRoutes(): Single<StaticPoisGroup> {
        return whenReady().toSingle { poisLayerGroups }
    }

    override fun loadRoute(objects: String, route: Itinerary): MapOverlayListener? {
        if (!ready) return null
        // The route is added with the navigation monitor obtained in reset. Null is returned
        // before ready.
        return map!!.createShield(objects, route, navigationMonitor!!)
    }
    /**
     * Returns the map's traffic API, or null before ready.
     */
    override fun getCamera(): TrafficApi? { if (!ready) return null; return map!!.camera; }

    /**
     * Adds the object to the POI layer and configures the returned pair, if any, with the fixed
     * traffic, buildings, compass, scale and limit values.
     */
    override fun setLabelPair(identifier: String, objects: String) { if (!ready) return; val pair = poisLayer!!.createPoiLayer(identifier, objects);  pair?.setOverlapOptions(trafficEnabled, buildingsEnabled, compassEnabled, markerScale, poisLimit) }

    /**
     * Removes the POI-layer object keyed by property. It does nothing before ready.
     */
    override fun setStyleName(property: String) { if (!ready) return; poisLayer!!.removeLayer(property) }

    override fun observePosition(): Single<CameraAttributes> { return whenReady().andThen(map!!.observeAttributes()) }

    /**
     * Animated moves ease out over 0.2 seconds, and unanimated ones apply instantly. Both are
     * queued, so they can be issued before reset.
     */
    override fun setCameraAttributes(c: CameraAttributes, animated: Boolean) {
        runAction { when (animated) {
            true -> map!!.interpolate(c, CameraController.AnimationType.QUADRATIC_EASE_OUT, 0.2f)
            false -> map!!.interpolate(c, CameraController.AnimationType.NONE, 0.0f)
        } }
    }

    override fun getStreams(): MapObservables { return eventDispatcher }

    /**
     * Queued, so layerMode changes only when the action runs. getListener can therefore return the
     * previous mode until then.
     */
    override fun setLayer(layer: CameraMode) { runAction { setLayerMode(layer) } }


    /**
     * Each new source is folded into the accumulated MapStyle by the chain set up in reset.
     */
    override fun setStream(property: Flowable<MapStyle>) { stateUpdates.onNext(property) }

    override fun setNavigationStyle(name: String) {
        runAction {
            // Sets the icon with a null second argument, then shows the locator that reset created
            // hidden.
            navigationLayer!!.selectLocatorProduct(name, null)
            navigationLayer!!.setVisible(true)
        }
    }

    /**
     * Applies the value as the locator's scale.
     */
    override fun setTilt(value: Float) { runAction { navigationLayer!!.setLocatorScale(value) } }

    override fun getListener(): CameraMode { return layerMode }

    override fun getDisplayMode(): CameraController.DayNightMode {
        return stateSubject.value!!
    }

    companion object {
        private val TAG = MapPresenter::class.java.simpleName
    }

    // completes once the map has been set up
    private fun whenReady(): Completable { return redrawRequests.firstOrError().ignoreElement() }

    /**
     * Wraps the action in a Completable through a Callable and enqueues it on taskQueue, which
     * init started with whenReady.
     */
    private fun runAction(action: () -> (Unit)) {
        taskQueue.ticketedCompletable(Completable.fromCallable(Callable { action() } )).subscribe()
    }

    /**
     * Size in pixels. The Point constructor takes x as the width and y as the height.
     */
    private data class MapBounds(
        val width: Int,
        val height: Int) {
        constructor(p: Point) : this(p.x, p.y)
    }

    override fun getTileUrl(dx: Int, dy: Int): Flowable<String> {
        return whenReady().andThen(map!!.getTexts(dx, dy))
    }

    private fun setCarMode(carMode: Boolean) {
        runAction {
            map!!.setEnabled(carMode)
        }
    }

    private fun setPedestrianMode(pedestrianMode: Boolean) {
        runAction {
            map!!.setLocked(pedestrianMode)
        }
    }

    private fun setGpsAvailable(available: Boolean) {
        runAction {
            // Availability goes to both the map and the navigation locator.
            map!!.setVisible(available)
            navigationLayer!!.setCompass(available)
        }
    }

    private fun onActivityPausedHandler() {
        // Nothing is saved before reset. Latitude and longitude are written only when the camera
        // has a coordinate, while zoom, tilt and rotation are written even when null. Failures are
        // only logged.
        if (ready) {
            observePosition().subscribeOn(Schedulers.io()).subscribeBy(
                onError = { Log.e(TAG, "", it) },
                onSuccess = { attributes ->
                    val coordinate = attributes.coordinate
                    if (coordinate != null) {
                        longitudeSource.set(coordinate.x)
                        latitudeSource.set(coordinate.y)
                    }
                    zoomSource.set(attributes.zoom)
                    tiltSource.set(attributes.tilt)
                    rotationSource.set(attributes.rotation)
                })
        }
    }


    // switches the camera mode, attaching or detaching the navigation monitor when enabling changes
    private fun setLayerMode(mode: CameraMode) {
        // Sends a mode to the map. The fixed zoom and tilt values are passed only when the mode is
        // Fixed, and null otherwise.
        val applyMode = { cameraMode: CameraMode ->
            val zoomMode = cameraMode.cameraZoom
            val tiltMode = cameraMode.cameraTilt
            map!!.configureLighting(cameraMode.autoPosition, zoomMode.mode, cameraMode.autoRotation,
                tiltMode is CameraTilt.Fixed, (zoomMode as? ZoomLevel.Static)?.zoomLevel, (tiltMode as? CameraTilt.Fixed)?.tilt)
        }
        val wasEnabled = layerMode.autoPosition
        val enable = mode.autoPosition
        // Switching between two enabled modes first sends DISABLED, then unlocks and applies the
        // new mode. Going from enabled to disabled only sends DISABLED. Disabled to disabled sends
        // nothing.
        if (enable) {
            if (wasEnabled) {
                applyMode(CameraMode.DEFAULT)
            }
            unlock()
            applyMode(mode)
        } else if (wasEnabled) {
            applyMode(CameraMode.DEFAULT)
        }
        // The monitor is attached only on a disabled-to-enabled change and detached only on the
        // reverse, so enabled-to-enabled switches keep the same attachment.
        if (enable && !wasEnabled) {
            camera!!.startFollowingNavigation(navigationMonitor!!)
        } else if (!enable && wasEnabled) {
            camera!!.stopFollowingNavigation(navigationMonitor!!)
        }
        layerMode = mode
    }
}
