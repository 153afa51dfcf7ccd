/*
 * Marker for scoped objects that calculateRoute accepts as route stages.
 */
package com.sysator.cor3sdk.objects.routing;

import com.sysator.cor3sdk.format.Scoped;

public interface RoutingObject extends Scoped {
}
