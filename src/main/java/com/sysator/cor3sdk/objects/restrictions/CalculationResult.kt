/*
 * Holds the outcome of a route calculation: an optional error, the itinerary routes, totals,
 * vehicle limits and the restriction types crossed or violated, with a quantity for each. As a
 * restriction check, check() answers whether an error is present.
 */
package com.sysator.cor3sdk.objects.restrictions

import java.io.Serializable

/**
 * @param error Error code if the route has not been calculated.<br></br>
 */
data class CalculationResult(
        val error: RouteError? = null,
        private val itineraryRoutes: List<ItineraryRoute>? = null,
        val totalDistance: Float? = null,
        val totalTime: Float? = null,
        val totalTmcDelayTime: Float? = null,
        private val propaneBottleSizeLimit: Float? = null,
        // Maximum amount of propane bottles in unit route limits to
        private val propaneBottleCountLimit: Int? = null,
        private val rvTrailerLengthLimit: Float? = null,
        private val hazmatPermitRequired: Boolean = false,
        @JvmField val crosses: Map<RestrictionType, Float>? = emptyMap(), // lists of restriction types on route and quantity
        private val violates: Map<RestrictionType, Float>? = emptyMap(),
        val numAlternatives: Int? = null,
        private val numRoutes: Int? = null,
        val itineraryName: String? = null,
        private val tbt: List<String>? = null,
        private val legalViolations: Set<LegalViolation>? = emptySet()
) : RestrictionCheck(), Serializable {

    /**
     * Computed once from error at construction; as a body property it is not part of equals or
     * toString, and copy() recomputes it from the error passed in.
     */
    private val hasError = error != null

    /**
     * True means the calculation failed: any non-null error, for example ENDPOINTS_TOO_CLOSE,
     * makes this return true, and the default null error returns false.
     */
    override fun check(): Boolean {
        return hasError
    }

    private val ready = true

    enum class RouteError {
        INVALID_START_POINT,
        INVALID_END_POINT,
        REROUTING_CALL_CALCULATE,
        ENDPOINTS_TOO_CLOSE,
        WAYPOINTS_NOT_CONNECTED,
        NAV_ALREADY_FOLLOWING_ROUTE,
        ERR_GENERIC
    }
}
