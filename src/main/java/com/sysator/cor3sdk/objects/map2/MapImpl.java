/*
 * Gives map creation and GPU queries to a remote object on the supplied Channel. createMap sends
 * CreateMap for the id and then wraps that same id in a MapObject on the same bridge.
 * getGpuExtension returns the payload string, or null when the reply reports an error.
 */
package com.sysator.cor3sdk.objects.map2;

import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.format.JsonParser2;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.objects.RemoteObject;
import com.sysator.cor3sdk.objects.map.CameraController;
import com.sysator.cor3sdk.objects.map.MapObject;

import kotlin.collections.CollectionsKt;

public final class MapImpl extends RemoteObject implements MapApi {
    public MapImpl(Channel bridge) {
        // Built with an empty id, unlike RoutingFactoryImpl, which uses "Routing".
        super("", bridge);
    }

    @Override
    public CameraController createMap(String id, int width, int height) {
        // The viewport is sent as [0, 0, width, height], always anchored at the origin; for
        // example, 800 by 600 gives [0, 0, 800, 600].
        callOrThrow("CreateMap", new JsonString(id), CollectionsKt.listOf(0, 0, width, height));
        return new MapObject(id, getBridge());
    }

    @Override
    public void destroyMap(String id) {
        callVoid("DestroyObject", new JsonString(id));
    }

    @Override
    public String getGpuExtension() {
        // Synchronous call, so the caller waits for the reply.
        JsonParser2 result = callSync("GetGpuExtension");
        if (result.isNoError()) {
            return result.getPayloadString();
        } else {
            // Callers must handle null, which stands for any error reply.
            return null;
        }
    }
}
