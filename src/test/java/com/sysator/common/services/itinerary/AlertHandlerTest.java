/*
 * Pushes Alert values through a PublishProcessor-backed AlertObserver into AlertHandler and checks
 * the exact sequence of merged AlertObserverState values. The sequence starts with a default
 * state, and each alert then yields one state built on the one before.
 */
package com.sysator.common.services.itinerary;

import static org.junit.Assert.assertEquals;

import com.sysator.common.services.navigation.state.AlertObserverState;
import com.sysator.common.services.navigation.state.AlertObserverState.AlertType;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.objects.navigation.AlertObserver;
import com.sysator.cor3sdk.objects.navigation.maneuver.Alert;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;

/** Alerts merge into one state: a missing value keeps the previous one, a negative one clears it. */
public class AlertHandlerTest {

    @Test
    public void updatesMergeIntoTheRunningState() {
        PublishProcessor<Alert> alerts = PublishProcessor.create();
        // Only observeAlerts does anything here; every other observer method is inert.
        AlertHandler handler = new AlertHandler(new AlertObserver() {
            public void setMaxAlertDistance(int meters) { }
            public Flowable<Alert> observeAlerts() { return alerts; }
            public JsonString getScope() { return null; }
            public String getKey() { return "alerts"; }
            public void appendTo(StringBuilder sb, int indent) { }
            public void appendTo(StringBuilder sb) { }
        });
        // setListener runs twice. The state sequence below still holds each alert once, so the
        // second call does not double the subscription.
        handler.setListener();
        handler.setListener();
        TestSubscriber<AlertObserverState> states = handler.observeStates().test();

        // Sets everything. The type "ApproachingControlledSpeedZone" maps to ZONE_START, with 300
        // and 50.
        alerts.onNext(new Alert("zone", "ApproachingControlledSpeedZone", 300f, 50f));
        // The null type and first number keep ZONE_START and 300, while -1 clears the 50 to null.
        alerts.onNext(new Alert("camera", null, null, -1f));
        // Here -1 clears the 300, and null keeps the already cleared value. "RedLightCamera" maps
        // to FIXED, and an empty text still replaces "camera".
        alerts.onNext(new Alert("", "RedLightCamera", -1f, null));

        states.assertValues(new AlertObserverState(),
                AlertObserverState.Companion.create("zone", 300f, 50f, AlertType.ZONE_START),
                AlertObserverState.Companion.create("camera", 300f, null, AlertType.ZONE_START),
                AlertObserverState.Companion.create("", null, null, AlertType.FIXED));
    }
}
