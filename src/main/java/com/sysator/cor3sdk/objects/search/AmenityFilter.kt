/*
 * Serializable data value pairing an amenity id with an optional option id.
 */
package com.sysator.cor3sdk.objects.search

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AmenityFilter(
    @JvmField val amenityId: String?,
    @JvmField val optionId: String? = null
): Serializable
