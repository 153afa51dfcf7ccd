/*
 * Copies an SDK distance marker into a serializable value holding its id, distance text and unit,
 * all kept private.
 */
package com.sysator.common.services.navigation.state

import com.sysator.cor3sdk.objects.guidance.maneuver.DistanceMarker
import com.sysator.cor3sdk.objects.guidance.maneuver.DistanceMarkerUnit
import java.io.Serializable

/**
 * The Distance Marker
 */
data class DistanceMarkerState private constructor(private val id: String?, private val distanceValue: String?, private val unitOfMeasure: DistanceUnit?) : Serializable {
    /**
     * The when has no else branch, so it must cover every DistanceMarkerUnit value, and a new unit
     * needs a branch here.
     */
    constructor(marker: DistanceMarker) : this(marker.id, marker.distanceValue,
            when (marker.unit) {
                DistanceMarkerUnit.KM -> DistanceUnit.KM
                DistanceMarkerUnit.MILES -> DistanceUnit.MILES
            })
}
