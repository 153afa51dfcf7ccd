/*
 * Extends Tracker with event calls that take a GPS mode, a location fix and a sequence-break flag,
 * plus flush2 and reset.
 */
package com.sysator.common.services.tagging;

import com.sysator.common.services.gps.GpsController;
import com.sysator.common.services.gps.LocationFix;

public interface TaggingSink extends Tracker {

    void trackEvent(GpsController.GpsMode mode, LocationFix fix, boolean sequenceBreak);
    void flush2();
    void reset();
}
