/*
 * Starts a stream of roadbook entries in one of two modes, fromManeuver or toManeuver, optionally
 * anchored at an instruction id.
 */
package com.sysator.cor3sdk.objects.routing;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;
import com.sysator.cor3sdk.objects.restrictions.RoadbookEntry;

import io.reactivex.Flowable;

public interface RouteInstructions extends Scoped {

    Flowable<RoadbookEntry> startInstructions(int mode, String instructionId, NavigationMonitor monitor);

    /**
     * Integer mode codes for startInstructions; any other value is rejected there.
     */
    final class Mode {
        protected Mode() {}
        public static final int fromManeuver = 1;
        public static final int toManeuver = 2;;
    }
}
