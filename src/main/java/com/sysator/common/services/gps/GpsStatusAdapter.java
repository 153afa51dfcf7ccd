/*
 * Implements GpsStatus by delegating every call to a GpsController. Each controller stream is
 * passed through b.a.a.a.d_2.a to obtain the rx Observable that GpsStatus returns.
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
        // Reset events are the controller's camera moves with each value replaced by null, so
        // subscribers see one Void emission per move.
        return b.a.a.a.d_2.a(controller.observeCameraMoves()).f((rx.c.f_2<kotlin.t, Void>) move -> null);
    }

    @Override
    public Observable<LocationFix> observeFixes() {
        return b.a.a.a.d_2.a(controller.observeFixes());
    }

    @Override
    public Observable<Boolean> observeNavigating() {
        return b.a.a.a.d_2.a(controller.observeNavigating());
    }

    @Override
    public Observable<Boolean> observeFreeRoad() {
        return b.a.a.a.d_2.a(controller.observeFreeRoad());
    }

    @Override
    public boolean isSupported() {
        return controller.isGpsSupported();
    }
}
