/*
 * Session timing settings from the remote configuration: whether the session is online, and its
 * created, expiry and refresh times; ApiClient uses the three times as its read, write and connect
 * timeouts. Stored as channel.LocationSettings (result/RecordMapper).
 */
package com.sysator.mi9.b.states

data class SessionInfo(
    @JvmField val isOnline: Boolean,
    @JvmField val createdAt: Long,
    @JvmField val expiresAt: Long,
    @JvmField val refreshedAt: Long,
    @JvmField val token: String,
)
