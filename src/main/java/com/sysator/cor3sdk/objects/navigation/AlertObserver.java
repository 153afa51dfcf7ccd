/*
 * The contract for a remote alert observer: set the maximum alert distance and receive alerts.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.navigation.maneuver.Alert;

public interface AlertObserver extends Scoped {
    void setMaxAlertDistance(int mapToMeters);

    io.reactivex.Flowable<Alert> observeAlerts();
}
