/*
 * Immutable place-search request whose defaults are an empty filter, PLACE results only and at
 * most 40 results. withTypes copies the query with new sources. The nested Builder chains setters
 * for filter, types, center and limit before build creates the Query.
 */
package com.sysator.common.places.base

import com.sysator.common.services.location.GeoPoint
import com.sysator.common.services.location.LocationProvider
import java.util.EnumSet

data class Query(
        val filter: String? = "", val types: EnumSet<PlaceBase.ResultType>? = EnumSet.of(PlaceBase.ResultType.PLACE),
        val searchCenter: GeoPoint? = null, val searchRadius: Int? = null, val maxResults: Int? = 40,
        val sources: EnumSet<LocationProvider>? = null, val uriTemplateOverride: String? = null,
        val customTemplateParameters: Map<String, List<String>>? = null,
        val yelpCategories: String? = null) {

    /**
     * Create a new Query with the specified locationProvider types
     */
    fun withTypes(sources: EnumSet<LocationProvider>): Query {
        // Every other field is kept, including types, so only sources changes.
        return Query(filter, types, searchCenter, searchRadius, maxResults, sources, uriTemplateOverride,
                customTemplateParameters, yelpCategories)
    }

    /**
     * Setters change this instance and return it, so a reused Builder keeps earlier values, and
     * sources can only be set through the constructor.
     */
    data class Builder(private var filter: String = "", private var types: EnumSet<PlaceBase.ResultType> = EnumSet.of(PlaceBase.ResultType.PLACE),
                       private var searchCenter: GeoPoint? = null, private var maxResults: Int? = 40,
                       private var sources: EnumSet<LocationProvider>? = null) {

        /**
         * Set the point search results should be centered around
         */
        fun withSearchCenter(searchCenter: GeoPoint): Builder {
            this.searchCenter = searchCenter
            return this
        }

        /**
         * Set the type of results to query for.
         */
        fun withTypes(types: EnumSet<PlaceBase.ResultType>): Builder {
            this.types = types
            return this
        }

        /**
         * Set the number of results to query for.
         */
        fun withMaxResults(maxResults: Int?): Builder {
            this.maxResults = maxResults
            return this
        }

        /**
         * Set the filter to query.
         */
        fun withFilter(filter: String): Builder {
            this.filter = filter
            return this
        }

        fun build(): Query {
            // Only eight arguments are passed, so yelpCategories takes its null default, and
            // searchRadius, uriTemplateOverride and customTemplateParameters are always null.
            return Query(
                filter, types, searchCenter, null, maxResults, sources, null,
                null
            )
        }
    }
}
