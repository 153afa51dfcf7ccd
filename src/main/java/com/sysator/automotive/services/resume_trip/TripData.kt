/*
 * Trip value pairing an optional PoiDetails destination with the same three route options.
 */
package com.sysator.automotive.services.resume_trip

import com.sysator.common.services.location.PoiDetails

internal data class TripData(
    val destination: PoiDetails?,
    val useTolls: Boolean,
    val useMotorways: Boolean,
    val useFerries: Boolean
)
