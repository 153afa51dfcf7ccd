/*
 * Describes one calculated route of an itinerary: its distance, time and traffic delay, the
 * vehicle limits along it, and the restriction types it crosses or violates.
 */
package com.sysator.cor3sdk.objects.restrictions

import java.io.Serializable

/**
 * Every field is nullable, including the hazmat flag, which defaults to false in
 * CalculationResult.
 */
data class ItineraryRoute(
        private val routeDistance: Float?,
        private val routeTime: Float?,
        private val routeTmcDelayTime: Float?,
        val propaneBottleSizeLimit: Float?,
        val propaneBottleCountLimit: Int?,
        val rvTrailerLengthLimit: Float?,
        val hazmatPermitRequired: Boolean?,
        val crosses: Map<RestrictionType, Float>, // lists of restriction types on route and quantity
        val violates: Map<RestrictionType, Float>,
        val legalViolations: Set<LegalViolation>
) : Serializable
