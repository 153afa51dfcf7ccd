/*
 * Serializable snapshot of a trip to resume: an optional destination and the toll, motorway and
 * ferry choices, each field annotated with a string key.
 */
package com.sysator.automotive.services.resume_trip

import com.i.a.e_2
import com.i.a.g_2
import com.sysator.resume_trip.PersistentSearchResult
import java.io.Serializable

@g_2(a = true)
internal data class PersistentTripData(
    @e_2(a = "destination")
    val destination: PersistentSearchResult?,
    @e_2(a = "use_tolls")
    val useTolls: Boolean,
    @e_2(a = "use_motorways")
    val useMotorways: Boolean,
    @e_2(a = "use_ferries")
    val useFerries: Boolean
) : Serializable
