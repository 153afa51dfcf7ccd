/*
 * Declares a scoped provider whose observeLanes stream carries lists of TrafficEvent values.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.maneuver.TrafficEvent;
import io.reactivex.Flowable;
import java.util.List;

public interface LaneProvider extends Scoped {

    Flowable<List<TrafficEvent>> observeLanes();

}
