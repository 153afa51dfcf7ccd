/*
 * The root "Routing" remote object that creates profiles and itineraries. Each factory method
 * first sends the create call with the caller's id. It then returns a local handle that uses this
 * factory as its scope and shares the factory's bridge. Profiles use the same parameter encoding
 * as RouteOptionsImpl.setOptions.
 */
package com.sysator.cor3sdk.objects.routing;

import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.objects.RemoteObject;
import com.sysator.cor3sdk.objects.navigation.SignParser;
import com.sysator.cor3sdk.objects.restrictions.RouteProfileParameters;

public final class RoutingFactoryImpl extends RemoteObject implements RoutingFactory {

    public RoutingFactoryImpl(Channel bridge) {
        // Fixed id "Routing"; the handles created below use this object as their scope.
        super("Routing", bridge);
    }

    @Override
    public RouteOptions createProfile(String id, RouteProfileParameters params) {
        // Sends the same JSON that toRouteParams builds for setOptions.
        callOrThrow("CreateProfile", new JsonString(id), RouteOptionsImpl.Companion.toRouteParams(params));
        return new RouteOptionsImpl(this, id, getBridge());
    }

    @Override
    public Itinerary createItinerary(String id) {
        callOrThrow("CreateItinerary", new JsonString(id));
        // Every itinerary gets its own new SignParser.
        return new RouteItinerary(this, id, getBridge(), new SignParser());
    }
}
