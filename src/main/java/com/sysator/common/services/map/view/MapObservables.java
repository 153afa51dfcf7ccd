/*
 * Declares map state as io.a.f_2 streams: zoom level, tilt, night mode, day/night mode, traffic
 * GeoPoints and theme names.
 */
package com.sysator.common.services.map.view;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.map.CameraController;

@SuppressWarnings("WeakerAccess")
public interface MapObservables {

    io.a.f_2<Float> observeZoomLevel();

    io.a.f_2<Integer> observeTilt();

    io.a.f_2<Boolean> observeNightMode();

    io.a.f_2<CameraController.DayNightMode> observeMapMode();

    io.a.f_2<GeoPoint> observeTraffic();

    io.a.f_2<String> observeTheme();
}
