/*
 * Serializable search setup holding discover configs keyed by string, locale lists per
 * LocationProvider and a resources locale, all nullable.
 */
package com.sysator.common.places.base

import com.sysator.common.services.location.LocationProvider
import java.io.Serializable

data class ConnectorSearchConfig(
    val discoverSearchConfig: Map<String, DiscoverSearchConfig>?,
    val sourceLocales: Map<LocationProvider, List<String>>?,
    val resourcesLocale: String?

) : Serializable
