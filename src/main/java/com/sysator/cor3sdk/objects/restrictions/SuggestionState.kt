/*
 * Immutable, Serializable record with one required flag. Every other value is either null or an
 * empty collection by default. crosses and violates map each RestrictionType to a float.
 * legalViolations is private, so only the generated equals, hashCode, toString and copy use it.
 */
package com.sysator.cor3sdk.objects.restrictions

import java.io.Serializable

data class SuggestionState(
    val enabled: Boolean,
    val timeImprovement: Float? = null,
    val distanceImprovement: Float? = null,
    val itineraryName: String? = null,
    val crosses: Map<RestrictionType, Float> = emptyMap(),
    val violates: Map<RestrictionType, Float> = emptyMap(),
    val distanceToItineraryEnd: Float? = null,
    val distanceToCheckpoint: Float? = null,
    val timeToCheckpoint: Float? = null,
    val timeToItineraryEnd: Float? = null,
    val delayToCheckpoint: Float? = null,
    val delayToItineraryEnd: Float? = null,
    private val legalViolations: Set<LegalViolation> = emptySet()
) : Serializable
