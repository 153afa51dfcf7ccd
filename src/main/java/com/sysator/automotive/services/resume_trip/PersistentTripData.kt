/*
 * Serializable snapshot of a trip to resume: an optional destination and the toll, motorway and
 * ferry choices, each field annotated with a string key.
 */
package com.sysator.automotive.services.resume_trip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.sysator.resume_trip.PersistentSearchResult
import java.io.Serializable

@JsonClass(generateAdapter = true)
internal data class PersistentTripData(
    @Json(name = "destination")
    @JvmField val destination: PersistentSearchResult?,
    @Json(name = "use_tolls")
    @JvmField val useTolls: Boolean,
    @Json(name = "use_motorways")
    @JvmField val useMotorways: Boolean,
    @Json(name = "use_ferries")
    @JvmField val useFerries: Boolean
) : Serializable
