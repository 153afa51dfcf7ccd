/*
 * Read-only view of GPS state: last position, activity, lock and support flags, plus rx Observable
 * streams of resets, fixes, navigation changes and free-road changes. GpsStatusAdapter implements
 * it on top of GpsController.
 */
package com.sysator.common.services.gps;

import com.sysator.common.services.location.GeoPoint;

import rx.Observable;

public interface GpsStatus {

    GeoPoint getLastPosition();

    boolean isActive();

    boolean isLocked();

    /**
     * @return Gps reset events
     */
    Observable<Void> observeReset();

    /**
     * Location fix stream
     */
    Observable<LocationFix> observeFixes();

    /**
     * Stream of changes to navigating state of app
     */
    Observable<Boolean> observeNavigating();

    /**
     * Stream of changes to freeroad state
     */
    Observable<Boolean> observeFreeRoad();

    boolean isSupported();

}
