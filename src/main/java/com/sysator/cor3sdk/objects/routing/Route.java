/*
 * Marker for a scoped route handle returned by itinerary operations.
 */
package com.sysator.cor3sdk.objects.routing;

import com.sysator.cor3sdk.format.Scoped;

public interface Route extends Scoped {
}
