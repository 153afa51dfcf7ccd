/*
 * Whether location is switched on in the system settings, and a stream that fires when that
 * setting changes.
 */
package com.sysator.common.services.gps;

import io.reactivex.Flowable;

public interface LocationSettings {

    boolean isLocationEnabled();

    Flowable<kotlin.Unit> observeChanges();
}
