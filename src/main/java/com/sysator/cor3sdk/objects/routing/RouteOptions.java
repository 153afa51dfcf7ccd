/*
 * Applies a set of route profile parameters to a remote routing profile.
 */
package com.sysator.cor3sdk.objects.routing;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.restrictions.RouteProfileParameters;

public interface RouteOptions extends Scoped {

    boolean setOptions(RouteProfileParameters parameters);
}
