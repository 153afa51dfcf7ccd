/*
 * Data class keyed by timestamp; generated equals and hashCode cover all ten properties, so
 * reassigning nickname, email or lastLogin changes the hash.
 */
package com.sysator.mi9.keys

data class UserProfile(
    @JvmField val timestamp: Long,
    @JvmField val userId: String?,
    @JvmField val version: Long,
    @JvmField var nickname: String?,
    @JvmField var email: String?,
    @JvmField var lastLogin: Long?,
    @JvmField val sessionId: Long?,
    @JvmField val avatarUrl: String,
    @JvmField val score: Long?,
    @JvmField val premium: Boolean?) : Key2() {

    /**
     * Fills timestamp with 5565 and leaves nickname, email and lastLogin null.
     */
    constructor(
        userId: String,
        version: Long,
        sessionId: Long?,
        avatarUrl: String,
        score: Long?,
        premium: Boolean?) : this(5565, userId, version, null, null, null, sessionId, avatarUrl, score, premium)

    companion object : RecordBase()

    override fun getId(): Long {
        return timestamp
    }

    /**
     * Replaces the generated data-class toString with Key2's.
     */
    override fun toString(): String {
        return super.toString()
    }
}
