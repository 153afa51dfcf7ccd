/*
 * Asks the user to turn GPS on (or to grant location permission when GPS is not usable yet) and
 * answers the callback with whether it ended enabled.
 */
package com.sysator.common.services.gps;

import com.sysator.common.base.Callback;

public interface GpsSettingsRequester {

    void ensureGpsEnabled(Callback<Boolean> callback);
}
