/*
 * A source of position fixes that LocationTracker listens to: the platform GPS
 * (PlatformGpsSource) or a recorded log being replayed (LogFileGpsSource). setMode starts
 * (NAVIGATION, FREEROAD) or stops (NONE) the fixes.
 */
package com.sysator.common.services.gps.source;

import com.sysator.common.services.gps.GpsController.GpsMode;
import com.sysator.common.services.gps.LocationFix;

import rx.Observable;

public interface GpsLocationSource {

    boolean isGpsSupported();

    boolean isEnabled();

    boolean hasFix();

    void setMode(GpsMode mode);

    Observable<LocationFix> observeFixes();

    /** Other events of the source (may be null when it has none). */
    Observable<Void> observeEvents();

    /** Seconds between fixes in the current mode, 0 when stopped. */
    int getUpdateInterval();

    LocationFix getLastFix();

    boolean supportsSatellites();

    boolean supportsBearing();

    boolean supportsSpeed();
}
