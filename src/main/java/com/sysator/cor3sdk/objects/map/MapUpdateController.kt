/*
 * Implements MapUpdateSource as a remote object scoped under the CameraController. observeUpdates
 * sends Start, keeps the replies ActiveRequestFilter passes, extracts their payloads and maps them
 * to MapUpdates.
 */
package com.sysator.cor3sdk.objects.map

import com.sysator.cor3sdk.format.Scoped
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.RemoteObject
import com.sysator.cor3sdk.objects.map.MapUpdateSource.MapProperty
import com.sysator.cor3sdk.objects.map.MapUpdateSource.MapUpdates
import io.reactivex.Flowable

class MapUpdateController(cameraController: CameraController, objectId: String, messageChannel: Channel) :
    RemoteObject(cameraController as Scoped, objectId, messageChannel), MapUpdateSource {

    override fun observeUpdates(): Flowable<MapUpdates> =
        callSingle("Start")
            .filter(ActiveRequestFilter)
            .map(ResultExtractor)
            .map(MapUpdatesMapper)

    override fun setObservedProperties(properties: Map<MapProperty, Boolean>) {
        // Keys gain an observe_ prefix, so ZOOM_LEVEL to true is sent as observe_scale_level =
        // true.
        val map = properties.mapKeys { "observe_${it.key.key}" }
        callVoid("Set", map)
    }
}
