/*
 * Groups optional search constraints, each defaulting to null.
 */
package com.sysator.cor3sdk.objects.search

import com.sysator.cor3sdk.objects.search.result.ResultType

/**
 * Duplicate AmenityFilter values collapse in amenities, since data classes compare by fields.
 */
data class SearchFilters(
    val maxDistance: Int? = null,
    val recordTypes: Map<List<ResultType>, Int>? = null,
    val ids: List<String>? = null,
    val amenities: Set<AmenityFilter>? = null,
    val poiOnRouteMaxDistance: Int? = null
)
