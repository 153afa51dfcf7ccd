/*
 * Contract of what runs the wrong-way background service: whether it runs (true once started,
 * false once stopped) and the request to end it from its notification. WdwServiceController
 * implements it.
 */
package com.sysator.common.services.notification;

import io.reactivex.Flowable;

public interface NotificationEvents {

    Flowable<Boolean> getStateObservable();

    void updateWdwState();
}
