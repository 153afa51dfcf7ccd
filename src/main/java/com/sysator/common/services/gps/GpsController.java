/*
 * Contract for the GPS controller: mode and tracking control, position and lock queries, and
 * streams of fixes, mode, update interval, navigation state, free-road state, camera moves and
 * location settings. GpsEnabler and GpsStatusAdapter build on it.
 */
package com.sysator.common.services.gps;

import com.sysator.common.services.location.GeoPoint;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface GpsController {

    boolean isGpsSupported();

    boolean isActive();

    void setMode(GpsMode mode);

    /**
     * Each mode carries two flags: NONE has neither, NAVIGATION tracks position only, and FREEROAD
     * both tracks position and roams freely.
     */
    enum GpsMode {
        NONE(false, false),
        NAVIGATION(false, true),
        FREEROAD(true, true);

        public final boolean freeRoaming;
        public final boolean tracksPosition;

        GpsMode(boolean freeRoaming, boolean tracksPosition) {
            this.freeRoaming = freeRoaming;
            this.tracksPosition = tracksPosition;
        }
    }

    /**
     * @return current mode
     */
    Flowable<GpsMode> observeMode();

    /**
     * @return Current update interval
     */
    Flowable<Integer> observeUpdateInterval();

    /**
     * Location fix stream
     */
    Flowable<LocationFix> observeFixes();

    /**
     * Stream of changes to navigating state of app
     */
    Flowable<Boolean> observeNavigating();

    /**
     * Stream of changes to freeroad state
     */
    Flowable<Boolean> observeFreeRoad();

    /**
     * Stream of refreshes: location provider or settings changes and granted permissions
     */
    Flowable<kotlin.Unit> observeRefresh();

    /**
     * GpsEnabler consumes this when isGpsSupported is false; a true value there makes it try
     * again.
     */
    Single<Boolean> observeLocationSettings();

    void refresh();

    boolean isPositionLocked();

    /**
     * @return Last received fix value
     */
    LocationFix getLastFix();

    void setPosition(GeoPoint position, Float accuracy);

    GeoPoint getCurrentPosition();

    GeoPoint getPosition();

    boolean isLocked();

    void setTracking(boolean isTracking);
}
