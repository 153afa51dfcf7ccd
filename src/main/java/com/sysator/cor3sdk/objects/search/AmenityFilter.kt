/*
 * Serializable data value pairing an amenity id with an optional option id.
 */
package com.sysator.cor3sdk.objects.search

import com.i.a.g_2
import java.io.Serializable

@g_2(a = true)
data class AmenityFilter(
    val amenityId: String?,
    val optionId: String? = null
): Serializable
