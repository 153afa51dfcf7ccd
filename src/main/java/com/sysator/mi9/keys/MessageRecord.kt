/*
 * Message data held as a Key2 keyed by timestamp, with equality and hashing over all ten fields.
 * Most fields may be null; hashing counts a null as 0 and equals treats two nulls as matching.
 */
package com.sysator.mi9.keys

class MessageRecord(
    @JvmField val timestamp: Long,
    @JvmField val sender: String?,
    @JvmField val priority: Int?,
    @JvmField val read: Boolean,
    @JvmField val body: String?,
    @JvmField val threadId: Long?,
    @JvmField val subject: String?,
    @JvmField val signature: String?,
    @JvmField val attachmentUrl: String?,
    @JvmField val expiry: Long) : Key2() {

    /**
     * Shorter form that sets timestamp to 0 and read to true, and requires a non-null sender even
     * though the property accepts null.
     */
    constructor(
        sender: String,
        priority: Int?,
        body: String?,
        threadId: Long?,
        subject: String?,
        signature: String?,
        attachmentUrl: String?,
        expiry: Long) : this(0, sender, priority, true, body, threadId, subject, signature, attachmentUrl, expiry)

    companion object : com.sysator.mi9.keys.base.HolderParent()

    override fun getId(): Long {
        return timestamp
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + (sender?.hashCode() ?: 0)
        result = 31 * result + (priority?.hashCode() ?: 0)
        // read contributes 1 or 0; six more multiplications follow, so two records differing only
        // in read differ in hash by 31^6, wrapped to Int.
        result = 31 * result + (if (read) 1 else 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (threadId?.hashCode() ?: 0)
        result = 31 * result + (subject?.hashCode() ?: 0)
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + (attachmentUrl?.hashCode() ?: 0)
        result = 31 * result + expiry.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageRecord) return false

        if (timestamp != other.timestamp) return false
        if (sender != other.sender) return false
        if (priority != other.priority) return false
        if (read != other.read) return false
        if (body != other.body) return false
        if (threadId != other.threadId) return false
        if (subject != other.subject) return false
        if (signature != other.signature) return false
        if (attachmentUrl != other.attachmentUrl) return false
        if (expiry != other.expiry) return false

        return true
    }

    /**
     * Delegates to Key2's toString rather than printing fields.
     */
    override fun toString(): String {
        return super.toString()
    }
}
