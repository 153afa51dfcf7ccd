/*
 * Lightweight page entry whose timestampText is derived from timestamp by the secondary
 * constructor; nullable fields may be absent.
 */
package com.sysator.mi9.conversion.dao

import com.sysator.mi9.i.model.PlainPayload
import com.sysator.mi9.wifi.account.DateFormatter

data class PageSummary(
    @JvmField var id: Long,
    @JvmField var title: String?,
    @JvmField var timestamp: Long,
    @JvmField var timestampText: String,
    @JvmField var subtitle: String?,
    @JvmField var url: String?,
    @JvmField var size: Long?,
    @JvmField var position: Long?,
    @JvmField var key: String,
    @JvmField var count: Long?,
    @JvmField var pinned: Boolean?
) : PlainPayload() {

    /**
     * Formats timestampText from timestamp once at construction.
     */
    constructor(
        id: Long,
        title: String?,
        timestamp: Long,
        subtitle: String?,
        url: String?,
        size: Long?,
        position: Long?,
        key: String,
        count: Long?,
        pinned: Boolean?
    ) : this(
        id,
        title,
        timestamp,
        DateFormatter.formatTimestamp(timestamp),
        subtitle,
        url,
        size,
        position,
        key,
        count,
        pinned
    )

    /** All-default constructor for the JSON reader: zero, null, empty text. */
    constructor() : this(0, null, 0, "", null, null, null, null, "", null, null)

    /**
     * Replaces only subtitle, url and size and keeps every other field, including timestampText.
     */
    fun copyWith(subtitle: String?, url: String?, size: Long?): PageSummary = copy(subtitle = subtitle, url = url, size = size)

    /**
     * Overriding suppresses the generated data class toString in favour of PlainPayload's.
     */
    override fun toString(): String = super.toString()
}
