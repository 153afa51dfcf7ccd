/*
 * The destination of a saved trip as PersistentTripStore writes it: the search result's ids,
 * sources and points, its texts and contacts, accuracy, category and favourite flag, with enums
 * stored by name and points as PersistentLocation. Read and written by
 * PersistentSearchResultJsonAdapter.
 */
package com.sysator.resume_trip

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PersistentSearchResult(
    @JvmField val id: String?,
    @JvmField val externalId: String?,
    @JvmField val provider: String,
    @JvmField val sourceProvider: String,
    @JvmField val point: PersistentLocation?,
    @JvmField val entryPoint: PersistentLocation?,
    @JvmField val distance: Float?,
    @JvmField val name: String?,
    @JvmField val street: String?,
    @JvmField val address: String?,
    @JvmField val note: String?,
    @JvmField val city: String?,
    @JvmField val phones: List<String>?,
    @JvmField val websites: List<String>?,
    @JvmField val emails: List<String>?,
    @JvmField val webUrl: String?,
    @JvmField val brand: String?,
    @JvmField val alias: String?,
    @JvmField val label: String?,
    @JvmField val accuracy: String,
    @JvmField val categoryId: String?,
    @JvmField val description: String?,
    @JvmField val favorite: Boolean,
    @JvmField val categoryName: String?,
    @JvmField val poiKind: String
) : Serializable
