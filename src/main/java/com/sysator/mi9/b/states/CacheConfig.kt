/*
 * Cache and scheduling settings from the remote configuration (FeatureConfig.toSettings); stored
 * as channelsetting.ServerSettings, whose thirteen values result/RecordMapper copies by position.
 */
package com.sysator.mi9.b.states

data class CacheConfig(
    @JvmField val isEnabled: Boolean,
    @JvmField val isDebug: Boolean,
    @JvmField val timeoutMs: Long,
    @JvmField val maxAgeMs: Long,
    @JvmField val sizeBytes: Long,
    @JvmField val maxEntries: Int,
    @JvmField val ttlMs: Long,
    @JvmField val retries: Int,
    @JvmField val ratio: Float,
    @JvmField val intervalMs: Long,
    @JvmField val threads: Int,
    @JvmField val batchSize: Int,
    @JvmField val isStrict: Boolean,
)
