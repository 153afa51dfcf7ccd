/*
 * Creates remote route profiles and itineraries under caller-chosen ids, returning local handles
 * bound to them.
 */
package com.sysator.cor3sdk.objects.routing;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.restrictions.RouteProfileParameters;

public interface RoutingFactory extends Scoped {
    RouteOptions createProfile(String id, RouteProfileParameters params);

    Itinerary createItinerary(String id);
}
