/*
 * Serializable discover entry with an order, an optional source, tag, URI and URI variable, ids,
 * upper- and lowercase names, and a fallback drawable Int.
 */
package com.sysator.common.places.base

import com.sysator.common.services.location.LocationProvider
import java.io.Serializable

data class DiscoverData(
    val order: Int,
    val source: LocationProvider?,
    val tagId: String?,
    val fallbackDrawable: Int,
    val uri: String?,
    val uriVariable: String?,
    val ids: List<String>?,
    val uppercaseName: String?,
    val lowercaseName: String?

) : Serializable
