/*
 * The contract for an observer that yields speed cameras, each wrapped in Optional so a missing
 * camera can be reported.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.common.base.util.Optional;
import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.navigation.maneuver.DistanceEntry;

public interface SpeedCameraObserver extends Scoped {
    io.reactivex.Flowable<Optional<DistanceEntry>> observeSpeedCameras();
}
