/*
 * Drives a remote map engine over a Channel. Every camera, overlay and style method turns its
 * arguments into a named remote command and sends it through the RemoteObject helpers: callVoid
 * sends without a result, callSync blocks and returns a parser that is inspected, callOrThrow
 * throws on failure, and callObservable returns a stream. Stream replies are unwrapped by the
 * private mapper objects, going from parser to payload to typed values. Methods that create a
 * layer or observer first send the creating command and then wrap the same name and bridge in a
 * helper object. Three sub-layers are built once at construction on the same channel and handed
 * out by the getters.
 */
package com.sysator.cor3sdk.objects.map

import android.graphics.PointF
import android.graphics.Rect
import com.sysator.cor3sdk.format.Coordinate
import com.sysator.cor3sdk.format.JsonArray2
import com.sysator.cor3sdk.format.JsonObject2
import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.format.JsonString
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.RemoteObject
import com.sysator.cor3sdk.objects.poi.PoiManager
import com.sysator.cor3sdk.objects.poi.PoisGroupManager
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor
import com.sysator.cor3sdk.objects.routing.Itinerary
import io.reactivex.Single
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class MapObject(name: String, channel: Channel) : RemoteObject(name, channel), CameraController {

    //region CameraController
    private object ResultMapper : Function<Any, Any> {
        /**
         * Casts the raw item to JsonParser2 and returns its payload object; any item that is not a
         * parser fails with a ClassCastException.
         */
        override fun apply(input: Any): Any {
            val parser = input as JsonParser2
            return parser.payloadObject!!
        }
    }

    private object CameraAttributesMapper : Function<Any, CameraAttributes> {
        /**
         * Expects the payload object that ResultMapper produces, so it must be applied after it;
         * reads position as a point and rotation, tilt and zoom as floats.
         */
        override fun apply(input: Any): CameraAttributes {
            val value = input as JsonObject2
            return CameraAttributes(
                coordinate = value.getPoint("position"),
                rotation = value.getFloat("rotation"),
                tilt = value.getFloat("tilt"),
                zoom = value.getFloat("zoom")
            )
        }
    }

    override fun observeAttributes(): Single<CameraAttributes> =
        callObservable("GetCameraAttributes")
            .map(ResultMapper)
            .map(CameraAttributesMapper)

    private object PickMapper : Function<Any, Publisher<String>> {
        // Expands the reply's payload array into one Flowable item per string; the !! makes a
        // reply without a payload array fail with a NullPointerException.
        override fun apply(input: Any): Publisher<String> {
            val parser = input as JsonParser2
            val array = parser.payloadArray!!
            return Flowable.fromIterable(array.strings)
        }
    }

    private object ItineraryPickMapper : Function<Any, Publisher<String>> {
        /**
         * Performs the same expansion as PickMapper, applied to PickItineraries replies.
         */
        override fun apply(input: Any): Publisher<String> {
            val parser = input as JsonParser2
            val array = parser.payloadArray!!
            return Flowable.fromIterable(array.strings)
        }
    }

    override fun interpolate(attributes: CameraAttributes, animationType: CameraController.AnimationType?, duration: Float) {
        val json = JsonObject2.fromMap(
            mapOf(
                "position" to attributes.coordinate,
                "rotation" to attributes.rotation,
                "tilt" to attributes.tilt,
                "zoom" to attributes.zoom
            )
        )
        // Nothing is sent when the built object ends up with no keys; a null animation type falls
        // back to NONE.
        if (json.keys.isNotEmpty()) {
            callVoid("SetCameraAttributes", json, animationType?.value
                ?: CameraController.AnimationType.NONE.value, duration)
        }
    }

    /**
     * Sends StartPan with the size as the two-element list [width, height].
     */
    override fun setSize(width: Int, height: Int) {
        callVoid("StartPan", listOf(width, height))
    }

    override fun offsetBy(x: Int, y: Int) {
        callVoid("PanChanged", listOf(x, y))
    }

    override fun reset() {
        callVoid("EndPan")
    }

    override fun animateTo(angle: Float, x: Int, y: Int, animationType: CameraController.AnimationType, duration: Float) {
        // A duration of zero or less replaces the requested animation with NONE, so duration 0
        // with any type gives an immediate change while 0.3 keeps the type; the same rule recurs
        // in the other animated calls.
        val type = if (duration > 0) animationType else CameraController.AnimationType.NONE
        callVoid("RotateOn", angle, listOf(x, y), type.value, duration)
    }

    override fun zoomTo(angle: Float, animationType: CameraController.AnimationType, duration: Float) {
        val type = if (duration > 0) animationType else CameraController.AnimationType.NONE
        callVoid("Rotate", angle, type.value, duration)
    }

    override fun moveTo(x: Int, y: Int, animationType: CameraController.AnimationType) {
        // The animation value goes out in string form here, unlike the raw value sent by most
        // other calls.
        callVoid("SetNorthUpSettings", listOf(x, y), animationType.value.toString())
    }

    override fun zoomBy(tilt: Float, animationType: CameraController.AnimationType, duration: Float) {
        val type = if (duration > 0) animationType else CameraController.AnimationType.NONE
        callVoid("Tilt", tilt, type.value, duration)
    }

    override fun rotateTo(x: Int, y: Int, speed: Float, animationType: CameraController.AnimationType) {
        // The last argument is always 0.5, whatever the caller passes.
        callVoid("Swipe", listOf(x, y), speed, animationType.value, 0.5f)
    }

    override fun animateBy(zoom: Float, x: Int, y: Int, animationType: CameraController.AnimationType, duration: Float) {
        val type = if (duration > 0) animationType else CameraController.AnimationType.NONE
        callVoid("ZoomOn", zoom, x, y, type.value, duration)
    }

    override fun getTexts(x: Int, y: Int): Flowable<String> {
        return callObservable("Pick", listOf(x, y)).flatMapPublisher(PickMapper)
    }

    override fun getLabels(x: Int, y: Int): Flowable<String> {
        return callObservable("PickItineraries", listOf(x, y)).flatMapPublisher(ItineraryPickMapper)
    }

    override fun setStyle(name: String) {
        // Because of callOrThrow, a failed CustomizeAutoZoom reaches the caller as an exception.
        callOrThrow("CustomizeAutoZoom", JsonString(name))
    }

    override fun setViewport(left: Float, top: Float, right: Float, bottom: Float, animationType: CameraController.AnimationType) {
        callVoid("SetPerspectiveSettings", listOf(left, top), listOf(right, bottom), animationType.value.toString())
    }

    /**
     * Sends ZoomToWorldOverview with no animation and zero duration.
     */
    override fun release() = callVoid("ZoomToWorldOverview", CameraController.AnimationType.NONE.value, 0.0f)

    /**
     * Orders the rect as [left, top, right, bottom], the layout every rect-taking command here
     * receives.
     */
    private fun toRectCoordinates(rect: Rect) = JsonArray2.create(rect.left, rect.top, rect.right, rect.bottom)

    override fun isVisibleAt(list: List<String>, rect: Rect, animationType: CameraController.AnimationType, duration: Float): Boolean {
        // Each id becomes a pair ["I", id], so ids "a" and "b" give [["I","a"],["I","b"]].
        val itineraries = list.map { JsonArray2.create(JsonString("I"), JsonString(it)) }
        val parser = callSync("StartItineraryOverview", JsonArray2(itineraries), toRectCoordinates(rect), animationType.value, duration)
        // Blocks for the reply; kErrAlreadyInitialized also counts as success, so starting an
        // overview that is already running returns true.
        return parser.isNoError || parser.name == "kErrAlreadyInitialized"
    }

    override fun containsAll(list: List<String>, rect: Rect, animationType: CameraController.AnimationType, duration: Float): Boolean {
        val itineraries = list.map { JsonArray2.create(JsonString("I"), JsonString(it)) }
        val parser = callSync("UpdateItineraryOverview", JsonArray2(itineraries), toRectCoordinates(rect), animationType.value, duration)
        // Unlike the start call, any error name here gives false.
        return parser.isNoError
    }

    override fun isAnimating(): Boolean {
        val parser = callSync("StopItineraryOverview")
        // Stopping when nothing was started reports kErrNotInitialized, which is treated as
        // success.
        return parser.isNoError || parser.name == "kErrNotInitialized"
    }

    override fun setEnabled(enabled: Boolean) {
        // Each of these toggles sends Set with a single-key map, the same command that
        // configureLighting sends with many keys.
        callVoid("Set", mapOf("perspective3d" to enabled))
    }

    override fun setLocked(locked: Boolean) {
        callVoid("Set", mapOf("buildings3d" to locked))
    }

    override fun setThemeMode(themeMode: CameraController.ThemeMode) {
        callVoid("Set", mapOf("style" to themeMode.value))
    }

    override fun setDisplacement(rect: Rect, point: PointF, displacement: CameraController.Displacement?) {
        if (displacement != null) {
            // With a displacement, the third argument is true and is followed by scale, the view
            // centre multiplied by 100, and the animation as a string; the point is also
            // multiplied by 100, so 0.5 becomes 50.
            callVoid("SetBounds",
                toRectCoordinates(rect),
                JsonArray2.create(point.x * 100f, point.y * 100f),
                true,
                JsonArray2.create(displacement.scale!!.x, displacement.scale!!.y),
                JsonArray2.create(displacement.viewCenterPercentage!!.x * 100, displacement.viewCenterPercentage!!.y * 100),
                displacement.animation!!.value.toString()
            )
        } else {
            // Without a displacement, only the rect, the scaled point and false are sent.
            callVoid("SetBounds",
                toRectCoordinates(rect),
                JsonArray2.create(point.x * 100f, point.y * 100f),
                false)
        }
    }

    /**
     * With a zoom, five arguments go out (coordinate, rect, type, duration, zoom); without one,
     * the same call carries four.
     */
    override fun applyCoordinate(coordinate: Coordinate, rect: Rect, animationType: CameraController.AnimationType, duration: Float, zoom: Float?) {
        val type = if (duration > 0) animationType else CameraController.AnimationType.NONE
        // a null zoom is left out of the call
        callVoid("ZoomToPoint", *arrayOf(coordinate, toRectCoordinates(rect), type.value, duration, zoom).filterNotNull().toTypedArray())
    }

    override fun fitPaths(list: List<String>, rect: Rect, animationType: CameraController.AnimationType, duration: Float, zoom: Float?) {
        // The path ids are sent as a single JSON string array in front of the rect.
        val type = if (duration > 0) animationType else CameraController.AnimationType.NONE
        // a null zoom is left out of the call
        callVoid("ZoomTo", *arrayOf(JsonArray2.fromStrings(list), toRectCoordinates(rect), type.value, duration, zoom).filterNotNull().toTypedArray())
    }

    override fun showRegion(name: String, rect: Rect, animationType: CameraController.AnimationType, duration: Float) {
        val type = if (duration > 0) animationType else CameraController.AnimationType.NONE
        callVoid("FitOn", JsonString(name), toRectCoordinates(rect), type.value, duration)
    }

    override fun setVisible(visible: Boolean) {
        callVoid("Set", mapOf("compass" to visible))
    }

    override fun exportShieldToPng(width: Int, name: String, folder: String, prefix: String,
                                   height: Int, fileName: String): CameraController.ExportedShield? {
        val parser = callSync("ExportShieldToPng", width, name, folder, prefix, height, fileName)
        // Returns a shield only on success with a payload array of exactly three items, read as
        // string, int and int; an error, a missing payload or any other size gives null.
        return if (parser.isNoError) {
            parser.payloadArray?.let { payload ->
                if (payload.size() == 3) {
                    CameraController.ExportedShield(
                        payload.getString(0)!!,
                        payload.getInt(1)!!,
                        payload.getInt(2)!!)
                } else {
                    null
                }
            }
        } else {
            null
        }
    }

    override fun findNode(name: String): MapUpdateSource {
        // The observer is created remotely first; if that call throws, no controller is built.
        callOrThrow("CreateMapEventObserver", JsonString(name))
        return MapUpdateController(this, name, bridge)
    }

    override fun setShadowSource(name: String) {
        callBoolean("SelectStyleProduct", name)
    }

    override fun setCameraMode(mode: CameraController.CameraMode) {
        callVoid("SelectStyleFlavour", mode.value)
    }

    //endregion

    override fun createShield(name: String, itinerary: Itinerary, monitor: NavigationMonitor, vararg flags: MapOverlayListener.MapFlag): MapOverlayListener {
        // An empty name throws before anything is sent.
        if (name.isEmpty()) throw RuntimeException("Empty layer name")
        callOrThrow("CreateItineraryLayer", JsonString(name), itinerary, monitor, RouteLayer.Options.toParams(*flags))
        return RouteLayer(this, name, bridge)
    }

    override fun loadPaths(list: List<String>) {
        // Each path id is wrapped as a JsonString; start sends the matching ResetHighlight.
        callVoid("Highlight", list.map { JsonString(it) })
    }

    /**
     * No remote call is made here; the group manager only wraps this object, the name and the
     * bridge.
     */
    override fun loadPreset(name: String) = PoisGroupManager(this, name, bridge) as PoiManager

    override fun openSession(name: String, monitor: NavigationMonitor): LocatorApi {
        // As in findNode, the navigation layer must be created remotely before the Locator is
        // returned.
        callOrThrow("CreateNavigationLayer", JsonString(name), monitor)
        return Locator(this, name, this.bridge) as LocatorApi
    }

    override fun getState() = itineraries

    override fun getAnimationController() = layerManager

    override val camera: TrafficApi get() = styles

    override fun start() {
        // Sends ResetHighlight with no arguments.
        callVoid("ResetHighlight")
    }

    override fun setCoordinates(list: List<Coordinate>) {
        // The coordinate list is passed as given to HighlightCoordinates.
        callVoid("HighlightCoordinates", list)
    }

    override fun stop() {
        callVoid("StopAnimations")
    }

    /**
     * This and the two layers below are built once during construction, in declaration order, and
     * the getters always return these same instances.
     */
    private val layerManager = SmokeLayer(this, channel)

    override fun setLevel(level: Int) {
        // The level is sent as the single SetDpi argument.
        callVoid("SetDpi", level)
    }

    override fun setObserver(monitor: NavigationMonitor) {
        // Passes the monitor itself as the argument to StartFollowingNavigationMonitor.
        callVoid("StartFollowingNavigationMonitor", monitor)
    }

    override fun configureLighting(autoPosition: Boolean?, lightingMode: CameraController.LightingMode?, autoRot: Boolean?, autoTilt: Boolean?, zoom: Float?, tilt: Float?) {

        // linkedMapOf keeps insertion order, so keys reach fromMap in the order listed; settings
        // that are absent are put in as null values.
        val config = JsonObject2.fromMap(linkedMapOf<String, Any?>().apply {
            put("nav_monitor_auto_position", autoPosition)
            put("nav_monitor_auto_zoom", lightingMode?.value)
            put("nav_monitor_auto_rotation", autoRot)
            put("nav_monitor_auto_tilt", autoTilt)

            // nav_monitor_zoom is added only in STATIC mode with a zoom, so zoom 12 in STATIC adds
            // it, while zoom 12 in any other mode is dropped.
            if (zoom != null && lightingMode == CameraController.LightingMode.STATIC) {
                put("nav_monitor_zoom", zoom)
            }
            put("nav_monitor_tilt", tilt)
        })
        callVoid("Set", config)
    }

    /**
     * Returned by getState.
     */
    private val itineraries = LandmarksLayer(this, channel)

    /**
     * Returned by getCamera.
     */
    private val styles = TrafficLayer(this, channel)
}
