/*
 * A remote alert observer. observeAlerts sends Start through callSingle, attaches an action that
 * sends Stop, and maps each reply through AlertResultMapper. setMaxAlertDistance changes a single
 * setting with the Set command.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;
import com.sysator.cor3sdk.objects.navigation.maneuver.Alert;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class AlertObserverImpl extends RemoteObject implements AlertObserver {
    public static final Companion COMPANION = new Companion();

    public AlertObserverImpl(Scoped parent, String name, Channel bridge) {
        super(parent, name, bridge);
    }

    @Override
    public final io.reactivex.Flowable<Alert> observeAlerts() {
        return callSingle("Start").doOnCancel((io.reactivex.functions.Action) new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                // This goes through the static callCommand helper so the anonymous action can
                // reach callBoolean. Its boolean result is not read.
                AlertObserverImpl.callCommand(AlertObserverImpl.this, "Stop");
            }
        }).flatMap(AlertResultMapper.INSTANCE);
    }

    @Override
    public final void setMaxAlertDistance(int mapToMeters) {
        // Only traffic_max_alert_distance is set, and the int passes as given with no unit
        // conversion here.
        callVoid("Set", MapsKt.mapOf(
                TuplesKt.to("traffic_max_alert_distance", mapToMeters)
        ));
    }

    // Gives the stop action access to callBoolean
    public static final boolean callCommand(AlertObserverImpl $this, String commandName, Object... arguments) {
        return $this.callBoolean(commandName, arguments);
    }

    /**
     * It has a private constructor and no members, so COMPANION is its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
