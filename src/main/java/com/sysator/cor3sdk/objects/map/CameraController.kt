/*
 * Declares the scoped contract through which callers drive a map camera and its rendering.
 * Movement, zoom, rotation and region-fitting calls each take an AnimationType that picks how the
 * change is animated, and several also take a Rect target area. Camera state comes back out as
 * CameraAttributes through observeAttributes, the same type that interpolate accepts as input.
 * Lifecycle calls such as pause, resume, refresh, clear and isReady sit beside the view
 * operations, and the interface itself imposes no order of calls. Nested enums carry the strings
 * for the animation, theme, day-night, camera and lighting modes.
 */
package com.sysator.cor3sdk.objects.map

import android.graphics.PointF
import android.graphics.Rect
import com.sysator.cor3sdk.format.Coordinate
import com.sysator.cor3sdk.format.JsonString
import com.sysator.cor3sdk.format.Scoped
import com.sysator.cor3sdk.objects.poi.PoiManager
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor
import com.sysator.cor3sdk.objects.routing.Itinerary
import io.reactivex.Flowable
import io.reactivex.Single

public interface CameraController : Scoped {

    public val camera: TrafficApi

    /**
     * Every argument is nullable, so a caller can pass null for any lighting setting it leaves
     * unset; how null is treated is left to the implementation.
     */
    public fun configureLighting(enabled: Boolean?, mode: LightingMode?, shadowEnabled: Boolean?, reflectionEnabled: Boolean?, shadowIntensity: Float?, reflectionIntensity: Float?)

    public fun loadPreset(uri: String): PoiManager

    public fun exportShieldToPng(size: Int, type: String, text: String, style: String, scale: Int, directory: String): ExportedShield?

    public fun createShield(uri: String, type: Itinerary, latitude: NavigationMonitor, vararg mode: MapOverlayListener.MapFlag): MapOverlayListener

    public fun openSession(uri: String, coordinate: NavigationMonitor): LocatorApi

    public fun setViewport(
        scale: Float,
        latitude: Float,
        longitude: Float,
        distance: Float,
        mapMode: AnimationType
    )

    public fun animateTo(distance: Float, scale: Int, velocity: Int, mapMode: AnimationType, duration: Float)

    public fun zoomTo(distance: Float, mapMode: AnimationType, duration: Float)

    public fun setLevel(distance: Int)

    public fun setSize(width: Int, height: Int)

    public fun rotateTo(latitude: Int, longitude: Int, elevation: Float, mapMode: AnimationType)

    public fun moveTo(x: Int, y: Int, mapMode: AnimationType)

    public fun setDisplacement(target: Rect, mapMode: PointF, distance: Displacement?)

    public fun applyCoordinate(
        translation: Coordinate,
        rotation: Rect,
        scale: AnimationType,
        mapMode: Float,
        obtainListener: Float?
    )

    public fun interpolate(fileTypes: CameraAttributes, lightCount: AnimationType?, distance: Float)

    public fun setThemeMode(visibilityFlags: ThemeMode)

    public fun setCameraMode(clazz: CameraMode)

    public fun setObserver(displacement: NavigationMonitor)

    public fun showRegion(uri: String, target: Rect, mapMode: AnimationType, traffic: Float)

    public fun loadPaths(uri: List<String>)

    /**
     * Only distance is nullable here, unlike the other float arguments of fitPaths.
     */
    public fun fitPaths(uri: List<String>, target: Rect, mapMode: AnimationType, scale: Float, distance: Float?)

    public fun setEnabled(enabled: Boolean)

    public fun isVisibleAt(uri: List<String>, target: Rect, mapMode: AnimationType, duration: Float): Boolean

    public fun getAnimationController(): SmokeApi

    public fun findNode(name: String): MapUpdateSource

    public fun animateBy(distance: Float, scale: Int, velocity: Int, mapMode: AnimationType, duration: Float)

    public fun zoomBy(distance: Float, mapMode: AnimationType, duration: Float)

    public fun offsetBy(x: Int, y: Int)

    public fun setCoordinates(coordinates: List<Coordinate>)

    public fun setVisible(visible: Boolean)

    public fun containsAll(uri: List<String>, target: Rect, mapMode: AnimationType, duration: Float): Boolean

    public fun getTexts(latitude: Int, longitude: Int): Flowable<String>

    public fun setShadowSource(uri: String)

    public fun setLocked(locked: Boolean)

    public fun getState(): LandmarksApi

    public fun getLabels(latitude: Int, longitude: Int): Flowable<String>

    public fun setStyle(uri: String)

    public fun observeAttributes(): Single<CameraAttributes>

    public fun reset()

    public fun release()

    public fun start()

    public fun stop()

    public fun isAnimating(): Boolean

    /**
     * Each constant wraps its mixed-case name string, such as QuadraticEaseOut, in a JsonString
     * kept in value; the constructor parameter itself is not a property.
     */
    public enum class AnimationType(value: String) {

        NONE("None"),

        ORBIT("Orbit"),

        LINEAR("Linear"),

        QUADRATIC_EASE_OUT("QuadraticEaseOut"),

        QUADRATIC_EASE_IN("QuadraticEaseIn");

        @JvmField public val value: JsonString = JsonString(value)

    }

    public enum class ThemeMode(value: String) {

        AUTOMATIC("automatic"),

        NIGHT("night"),

        DAY("day");

        @JvmField public val value: JsonString = JsonString(value)

    }

    public enum class DayNightMode(value: String) {

        NIGHT("night"),

        DAY("day");

        @JvmField public val value: JsonString = JsonString(value)

    }

    /**
     * Unlike the enums above, value here is the plain String constructor property, not a
     * JsonString.
     */
    public enum class CameraMode(public val value: String) {

        DEFAULT("default"),

        NAVIGATION("navigation")

    }

    public enum class LightingMode(public val value: String) {

        OFF("off"),

        DYNAMIC("dynamic"),

        STATIC("static")

    }

    /**
     * Width and height are private, so callers can read only path, yet all three still take part
     * in equals, hashCode and toString.
     */
    public data class ExportedShield(
        public val path: String,
        private val width: Int,
        private val height: Int
    )

    /**
     * All fields are mutable and default to null, so Displacement() is valid; changing a field
     * after storing an instance in a hashed collection changes its hashCode.
     */
    public data class Displacement(
        public var scale: android.graphics.PointF? = null,
        public var viewCenterPercentage: PointF? = null,
        public var animation: AnimationType? = null
    )

}
