/*
 * Represents one point-of-interest amenity as a search result, with its id, name, kind and options
 * and a private rank that only withRank changes, by building a copy.
 */
package com.sysator.cor3sdk.objects.search.result

import java.io.Serializable

data class PoiAmenity private constructor(
    @JvmField val id: String?,
    @JvmField val name: String?,
    private val type: AmenityType?,
    @JvmField val options: List<Option>?,
    private val rank: Long
) : SearchResult() {

    /**
     * Callers without a rank get Long.MAX_VALUE, the largest possible rank.
     */
    constructor(
        id: String?,
        name: String?,
        type: AmenityType?,
        options: List<Option>?
    ) : this(id, name, type, options, Long.MAX_VALUE)

    override fun getLabel(): String? {
        return id
    }

    override fun withRank(rank: Long): SearchResult {
        return PoiAmenity(
            id,
            name,
            type,
            options,
            rank
        )
    }

    data class Option(private val id: String?, private val name: String?) : Serializable

    enum class AmenityType {
        BOOLEAN,
        OPTIONS
    }
}
