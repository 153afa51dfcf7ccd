/*
 * Serializable group of discover entries, quick-search providers and one online matching provider,
 * with every field nullable, nested inside ConnectorSearchConfig.
 */
package com.sysator.common.places.base

import com.sysator.common.services.location.LocationProvider
import java.io.Serializable

data class DiscoverSearchConfig(
    val discoverData: List<DiscoverData>?,
    val quickSearchSources: List<LocationProvider>?,
    val onlineMatchingSource: LocationProvider?

) : Serializable
