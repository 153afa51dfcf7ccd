/*
 * Data class keyed by timestamp; generated equals and hashCode cover all ten properties, so
 * reassigning nickname, email or lastLogin changes the hash.
 */
package com.sysator.mi9.keys

data class UserProfile(
    val timestamp: Long,
    val userId: String?,
    val version: Long,
    var nickname: String?,
    var email: String?,
    var lastLogin: Long?,
    val sessionId: Long?,
    val avatarUrl: String,
    val score: Long?,
    val premium: Boolean?) : Key2() {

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

    companion object;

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
