/*
 * A route handle that holds only its itinerary scope, id and bridge; it adds no remote calls.
 */
package com.sysator.cor3sdk.objects.routing;

import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;

public final class RouteImpl extends RemoteObject implements Route {

    public RouteImpl(Itinerary scope, String id, Channel bridge) {
        super(scope, id, bridge);
    }
}
