/*
 * Contract for a GPS source that exposes enabled and fix state, a reset, and streams of enabled
 * flags, accuracy and satellite counts.
 */
package com.sysator.common.services.gps;

import io.a.f_2;

public interface GpsSource {

    boolean isEnabled();

    boolean hasFix();

    void reset();

    f_2<Boolean> observeEnabled();

    f_2<Float> observeAccuracy();

    /**
     * @return A stream of satellite counts
     */
    f_2<Integer> observeSatellites();

}
