/*
 * Contract for a GPS source that exposes enabled and fix state, a reset, and streams of enabled
 * flags, accuracy and satellite counts.
 */
package com.sysator.common.services.gps;

import io.reactivex.Flowable;

public interface GpsSource {

    boolean isEnabled();

    boolean hasFix();

    void reset();

    Flowable<Boolean> observeEnabled();

    Flowable<Float> observeAccuracy();

    /**
     * @return A stream of satellite counts
     */
    Flowable<Integer> observeSatellites();

}
