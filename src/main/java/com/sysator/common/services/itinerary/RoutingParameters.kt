/*
 * Carries the endpoints, options and mode flags of a route request, and is Serializable so it can
 * be stored with routing states.
 */
package com.sysator.common.services.itinerary

import com.sysator.common.services.navigation.state.RouteOptions
import com.sysator.common.services.location.SearchResult
import java.io.Serializable

/**
 * All endpoints and options are nullable.
 */
data class RoutingParameters(
    val origin: SearchResult?,
    val stop: SearchResult?,
    val destination: SearchResult?,
    val routeOptions: RouteOptions?,
    val isQuickRoute: Boolean,
    val isAddingStop: Boolean
) : Serializable
