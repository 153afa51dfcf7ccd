/*
 * A route calculated on the engine that the navigation controller can follow: the itinerary's
 * name and handle, the engine's calculation result, and the itinerary's better-route suggestions
 * (accepted or declined through betterRoute).
 */
package com.sysator.common.services.navigation.state

import com.sysator.cor3sdk.objects.restrictions.CalculationResult
import com.sysator.cor3sdk.objects.routing.Itinerary
import com.sysator.cor3sdk.objects.routing.Navigation

class RoutePlan(
    @JvmField val name: String,
    @JvmField val itinerary: Itinerary,
    @JvmField val result: CalculationResult,
    @JvmField val betterRoute: Navigation)
