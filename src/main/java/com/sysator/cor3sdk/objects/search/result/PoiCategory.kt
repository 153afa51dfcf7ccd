/*
 * Represents a point-of-interest category as a search result, with its parent id, display class
 * and child flags. Its label is the id, and withRank copies every field into a new instance with
 * only the rank replaced.
 */
package com.sysator.cor3sdk.objects.search.result

data class PoiCategory(
    @JvmField val id: String?,
    private val rank: Long,
    private val parentId: String?,
    @JvmField val primaryName: String?,
    @JvmField val hasChildren: Boolean,
    private val hasVisibleChildren: Boolean,
    @JvmField val mainCategory: Boolean,
    private val displayClass: Long
) : SearchResult() {
    override fun getLabel(): String? {
        return id
    }

    override fun withRank(rank: Long): SearchResult {
        return PoiCategory(
            id,
            rank,
            parentId,
            primaryName,
            hasChildren,
            hasVisibleChildren,
            mainCategory,
            displayClass
        )
    }
}
