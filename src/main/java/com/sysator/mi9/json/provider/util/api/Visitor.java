/*
 * Callback interface with one method per network or route type plus a parameterless visitDefault;
 * every method returns an Object.
 */
package com.sysator.mi9.json.provider.util.api;

import com.sysator.activation.network.AsyncOptions;
import com.sysator.activation.network.ItemList;
import com.sysator.activation.network.crypto.RouteGuidance;
import com.sysator.activation.network.crypto.RoutingBannerInfo;
import com.sysator.mi9.route.data.RouteGuidanceInfo;

public interface Visitor {

	Object visitItemList(ItemList p1);

	Object visit(RouteGuidanceInfo p1);

	Object visitRouteGuidance(RouteGuidance p1);

	Object visitAsyncOptions(AsyncOptions p1);

	Object visitRoutingBannerInfo(RoutingBannerInfo p1);

	Object visitDefault();
}
