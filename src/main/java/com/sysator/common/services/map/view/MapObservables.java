/*
 * Declares map state as io.reactivex.Flowable streams: zoom level, tilt, night mode, day/night mode, traffic
 * GeoPoints and theme names.
 */
package com.sysator.common.services.map.view;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.map.CameraController;

@SuppressWarnings("WeakerAccess")
public interface MapObservables {

    io.reactivex.Flowable<Float> observeZoomLevel();

    io.reactivex.Flowable<Integer> observeTilt();

    io.reactivex.Flowable<Boolean> observeNightMode();

    io.reactivex.Flowable<CameraController.DayNightMode> observeMapMode();

    io.reactivex.Flowable<GeoPoint> observeTraffic();

    io.reactivex.Flowable<String> observeTheme();
}
