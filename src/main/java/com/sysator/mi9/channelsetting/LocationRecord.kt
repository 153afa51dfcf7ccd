/*
 * Describes a location entry owned by ownerId, with optional text, rank and distance fields, an
 * offset range and a visibility flag. Its category can be filled from the timestamp.
 */
package com.sysator.mi9.channelsetting

import com.sysator.mi9.result.IgnoreFieldReader
import com.sysator.mi9.wifi.account.DateFormatter

data class LocationRecord(@JvmField var ownerId: Long,
                             @JvmField var timestamp: Long,
                             @JvmField var title: String?,
                             @JvmField var description: String?,
                             @JvmField var rank: Int?,
                             @JvmField var address: String?,
                             @JvmField var distance: Long?,
                             @JvmField var startOffset: Long,
                             @JvmField var endOffset: Long,
                             @JvmField var tag: String?,
                             @JvmField var visible: Boolean,
                             @JvmField var category: String?,
                             ) : IgnoreFieldReader() {
    /**
     * All-default constructor: zero for numbers, null for optional fields and false for visible.
     */
    constructor() : this(0, 0, null, null, null,
            null, null, 0, 0, null, false, null)

    /**
     * Builds the record without a category and fills it with the timestamp formatted by
     * DateFormatter, so category holds that text rather than a value from the caller.
     */
    constructor(ownerId: Long, timestamp: Long, title: String?, description: String?, rank: Int?, address: String?, distance: Long?, startOffset: Long, endOffset: Long, tag: String?, visible: Boolean) :
            this(ownerId, timestamp, title, description, rank, address, distance, startOffset, endOffset, tag, visible, DateFormatter.formatTimestamp(timestamp))

    /** Keeps the inherited representation instead of the generated one. */
    override fun toString(): String = super.toString()
}
