/*
 * The contract for an observer that yields route instruction status updates while an itinerary is
 * followed.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.maneuver.RouteInstructionStatus;

public interface ItineraryObserver extends Scoped {
    io.reactivex.Flowable<RouteInstructionStatus> observeItinerary();
}
