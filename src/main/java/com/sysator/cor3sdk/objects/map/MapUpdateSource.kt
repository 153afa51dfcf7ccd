/*
 * Describes a source of map state updates. observeUpdates yields MapUpdates snapshots, and
 * setObservedProperties chooses which MapProperty values are reported. Each key is the wire name
 * used for both the request and the reply.
 */
package com.sysator.cor3sdk.objects.map

import com.sysator.cor3sdk.format.Coordinate
import com.sysator.cor3sdk.format.Scoped
import com.sysator.cor3sdk.objects.map.CameraController.DayNightMode
import io.reactivex.Flowable

interface MapUpdateSource : Scoped {
    /**
     * Some keys differ from their enum names: ZOOM_LEVEL is scale_level and METERS_PER_PIXEL_SCALE
     * is meter_pixel_scale.
     */
    enum class MapProperty(val key: String) {
        ROTATION("rotation"),
        ZOOM("zoom"),
        ZOOM_LEVEL("scale_level"),
        TILT("tilt"),
        PERSPECTIVE_3D("perspective_3d"),
        ANIMATIONS_RUNNING("animations_running"),
        STYLE_TYPE("style_type"),
        POSITION("position"),
        METERS_PER_PIXEL_SCALE("meter_pixel_scale"),
        DEBUG_INFO("debug_info")
    }

    /**
     * Every field is nullable, so one update may carry only some properties. Any field the mapper
     * reads no value for stays null.
     */
    data class MapUpdates(
        val rotation: Float?,
        val zoom: Float?,
        val zoomLevel: Int?,
        val tilt: Float?,
        val perspective3d: Boolean?,
        val animationsRunning: Boolean?,
        val styleType: DayNightMode?,
        val position: Coordinate?,
        val metersPerPixelScale: Float?,
        val debugInfo: String?
    )

    fun observeUpdates(): Flowable<MapUpdates>
    fun setObservedProperties(properties: Map<MapProperty, Boolean>)
}
