/*
 * Holds one page's full record as a mutable data class. The secondary constructor fills
 * updatedAtText from updatedAt through DateFormatter, so callers pass only the timestamp.
 */
package com.sysator.mi9.conversion.dao

import com.sysator.mi9.i.model.IgnoredPayload
import com.sysator.mi9.wifi.account.DateFormatter

data class PageDetails(
    @JvmField var id: Long,
    @JvmField var title: String,
    @JvmField var description: String,
    @JvmField var imageUrl: String,
    @JvmField var thumbnailUrl: String,
    @JvmField var category: String,
    @JvmField var author: String,
    @JvmField var source: String,
    @JvmField var language: String,
    @JvmField var country: String,
    @JvmField var rating: Int,
    @JvmField var status: String,
    @JvmField var favorite: Boolean,
    @JvmField var visited: Boolean,
    @JvmField var updatedAt: Long,
    @JvmField var updatedAtText: String,
    @JvmField var cacheKey: String
) : IgnoredPayload() {

    /**
     * Takes every field except updatedAtText, which it formats from updatedAt once here. Assigning
     * updatedAt later does not refresh updatedAtText.
     */
    constructor(
        id: Long,
        title: String,
        description: String,
        imageUrl: String,
        thumbnailUrl: String,
        category: String,
        author: String,
        source: String,
        language: String,
        country: String,
        rating: Int,
        status: String,
        favorite: Boolean,
        visited: Boolean,
        updatedAt: Long,
        cacheKey: String
    ) : this(
        id = id,
        title = title,
        description = description,
        imageUrl = imageUrl,
        thumbnailUrl = thumbnailUrl,
        category = category,
        author = author,
        source = source,
        language = language,
        country = country,
        rating = rating,
        status = status,
        favorite = favorite,
        visited = visited,
        updatedAt = updatedAt,
        updatedAtText = DateFormatter.formatTimestamp(updatedAt),
        cacheKey = cacheKey
    )

    /** All-default constructor for the JSON reader: zero, empty text and false. */
    constructor() : this(0, "", "", "", "", "", "", "", "", "", 0, "", false, false, 0, "", "")

    /**
     * An explicit toString stops the data class from generating its field listing, so the text
     * comes from IgnoredPayload instead.
     */
    override fun toString(): String = super.toString()
}
