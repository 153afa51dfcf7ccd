/*
 * Converts a reply payload into MapUpdates by reading each field under its MapProperty key.
 */
package com.sysator.cor3sdk.objects.map

import com.sysator.cor3sdk.format.JsonObject2
import com.sysator.cor3sdk.objects.map.CameraController.DayNightMode
import com.sysator.cor3sdk.objects.map.MapUpdateSource.MapProperty
import com.sysator.cor3sdk.objects.map.MapUpdateSource.MapUpdates
import io.reactivex.functions.Function

internal object MapUpdatesMapper : Function<Any, MapUpdates> {
    /**
     * The cast throws if the payload is null or not a JsonObject2. The arguments are positional
     * and must follow the order of the MapUpdates constructor.
     */
    override fun apply(it: Any): MapUpdates = (it as JsonObject2).let {
        MapUpdates(
            it.getFloat(MapProperty.ROTATION.key),
            it.getFloat(MapProperty.ZOOM.key),
            it.getInt(MapProperty.ZOOM_LEVEL.key),
            it.getFloat(MapProperty.TILT.key),
            it.getBoolean(MapProperty.PERSPECTIVE_3D.key),
            it.getBoolean(MapProperty.ANIMATIONS_RUNNING.key),
            it.getString(MapProperty.STYLE_TYPE.key)?.let { toDMMode ->
                DayNightMode.values().firstOrNull { d ->
                    d.value.value == toDMMode
                }
            },
            it.getPoint(MapProperty.POSITION.key),
            it.getFloat(MapProperty.METERS_PER_PIXEL_SCALE.key),
            it.getString(MapProperty.DEBUG_INFO.key)
        )
    }
}
