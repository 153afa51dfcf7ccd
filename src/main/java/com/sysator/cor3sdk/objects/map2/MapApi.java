/*
 * Creates remote map views with a given size and reads the GPU extension string; MapImpl
 * implements it.
 */
package com.sysator.cor3sdk.objects.map2;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.map.CameraController;

public interface MapApi extends Scoped {

    CameraController createMap(String id, int width, int height);

    String getGpuExtension();

    /** Drops a map that createMap made (DestroyObject with its id). */
    void destroyMap(String id);

}
