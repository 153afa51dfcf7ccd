/*
 * Implements GpsStatus by delegating every call to a GpsController. Each controller stream is
 * passed through RxJavaInterop.toV1Observable to obtain the rx Observable that GpsStatus returns.
 */
package com.sysator.common.services.gps;

import com.sysator.common.services.location.GeoPoint;

import rx.Observable;

public final class GpsStatusAdapter implements GpsStatus {

    private final GpsController controller;

    public GpsStatusAdapter(GpsController controller) {
        this.controller = controller;
    }

    @Override
    public GeoPoint getLastPosition() {
        // Uses the controller's getPosition, not getCurrentPosition.
        return controller.getPosition();
    }

    @Override
    public boolean isActive() {
        return controller.isActive();
    }

    @Override
    public boolean isLocked() {
        return controller.isLocked();
    }

    @Override
    public Observable<Void> observeReset() {
        // Reset events are the controller's refreshes with each value replaced by null, so
        // subscribers see one Void emission per refresh.
        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Observable(controller.observeRefresh()).map((rx.functions.Func1<kotlin.Unit, Void>) move -> null);
    }

    @Override
    public Observable<LocationFix> observeFixes() {
        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Observable(controller.observeFixes());
    }

    @Override
    public Observable<Boolean> observeNavigating() {
        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Observable(controller.observeNavigating());
    }

    @Override
    public Observable<Boolean> observeFreeRoad() {
        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Observable(controller.observeFreeRoad());
    }

    @Override
    public boolean isSupported() {
        return controller.isGpsSupported();
    }
}
