/*
 * Models a record with two ids, optional descriptive fields and a required value string, giving it
 * field-by-field equality and a matching hash. A secondary constructor fills value from parentId
 * via formatTimestamp. The empty constructor yields zero ids, nulls, false and an empty value.
 */
package com.sysator.mi9.cache.model

import com.sysator.mi9.result.SkipFieldReader
import com.sysator.mi9.wifi.account.DateFormatter.formatTimestamp

class Record(
        @JvmField var recordId:   Long,
        @JvmField var parentId:   Long,
        @JvmField var title:      String?,
        @JvmField var count:      Int?,
        @JvmField var flagged:    Boolean,
        @JvmField var note:       String?,
        @JvmField var expiry:     Long?,
        @JvmField var owner:      String?,
        @JvmField var category:   String?,
        @JvmField var label:      String?,
        @JvmField var value:      String
) : SkipFieldReader() {

    /**
     * Omits only value and computes it as formatTimestamp(parentId), so two records built this way
     * with equal parentId also agree on value.
     */
    constructor(
            recordId:   Long,
            parentId:   Long,
            title:      String?,
            count:      Int?,
            flagged:    Boolean,
            note:       String?,
            expiry:     Long?,
            owner:      String?,
            category:   String?,
            label:      String?
    ) : this(recordId, parentId, title, count, flagged, note, expiry, owner, category, label, formatTimestamp(parentId))

    override fun toString(): String {
        return super.toString()
    }

    /**
     * Nullable fields compare with Kotlin's null-aware !=, so two nulls match and a null never
     * equals a non-null value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Record)
            return false
        if (recordId != other.recordId)
            return false
        if (parentId != other.parentId)
            return false
        if (title != other.title)
            return false
        if (count != other.count)
            return false
        if (flagged != other.flagged)
            return false
        if (note != other.note)
            return false
        if (expiry != other.expiry)
            return false
        if (owner != other.owner)
            return false
        if (category != other.category)
            return false
        if (label != other.label)
            return false
        if (value != other.value)
            return false
        return true
    }

    /**
     * Null fields add 0 instead of failing; for recordId 2 and parentId 5 the running value starts
     * at 2, then becomes 2*31+5 = 67.
     */
    override fun hashCode(): Int {
        var result = recordId.hashCode()
        result = 31 * result + parentId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        result = 31 * result + (if (flagged) 1 else 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (expiry?.hashCode() ?: 0)
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + value.hashCode()
        return result
    }

    constructor() : this(0, 0, null, null, false, null, null, null, null, null, "")
}
