/*
 * Declares a contract that builds a Route from an options string plus JSON data specific to the
 * source.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.JsonObject2;
import com.sysator.cor3sdk.objects.maneuver.Route;

public interface GuidanceSource {

    Route createGuidance(String options, JsonObject2 sourceSpecificData);

}
