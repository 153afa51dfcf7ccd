/*
 * Copies an SDK distance marker into a serializable value holding its id, distance text and unit,
 * all kept private.
 */
package com.sysator.common.services.navigation.state

import com.sysator.cor3sdk.objects.maneuver.DistanceUnit
import com.sysator.cor3sdk.objects.navigation.maneuver.DistanceEntry as DistanceMarker
import java.io.Serializable

/**
 * The Distance Marker
 */
data class DistanceMarkerState private constructor(private val id: String?, private val distanceValue: String?, private val unitOfMeasure: DistanceUnit?) : Serializable {
    /**
     * The when has no else branch, so it must cover every DistanceUnit value, and a new unit
     * needs a branch here.
     */
    constructor(marker: DistanceMarker) : this(marker.id, marker.value,
            when (marker.unit) {
                DistanceUnit.KM -> DistanceUnit.KM
                DistanceUnit.MILES -> DistanceUnit.MILES
            })
}
