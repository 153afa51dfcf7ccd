/*
 * A remote itinerary built from waypoints added and removed by id. From it, routes are calculated,
 * followed or rerouted, and its instructions and navigation objects can be looked up. The three
 * calculation methods report progress as a Flowable of RestrictionCheck values. calculateRoute
 * needs the routing stages, the alternative count, a monitor and route options.
 */
package com.sysator.cor3sdk.objects.routing;

import java.util.List;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;
import com.sysator.cor3sdk.objects.restrictions.RestrictionCheck;

import io.reactivex.Flowable;

public interface Itinerary extends Scoped {

    boolean removeWaypoint(String id);

    Route addWaypoint(String id, Coordinate coordinate, String address);

    boolean hasRoute();

    RouteInstructions getInstructions(String id);

    Navigation getNavigation(String id);

    Route followRoute(Route source);

    /**
     * maxAlternatives bounds how many extra routes are requested; stages lists the routing objects
     * the route passes through.
     */
    Flowable<RestrictionCheck> calculateRoute(
            int maxAlternatives,
            NavigationMonitor monitor,
            RouteOptions params,
            List<? extends RoutingObject> stages);

    Flowable<RestrictionCheck> calculateRouteFromPoint(NavigationMonitor monitor);

    Flowable<RestrictionCheck> rerouteFrom(Itinerary source, int navigationMode);
}
