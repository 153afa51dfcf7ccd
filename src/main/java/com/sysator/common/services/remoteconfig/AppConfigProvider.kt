/*
 * Exposes remote configuration for several features, each as a Flowable stream and as a
 * synchronous getter, with separate Flowables carrying the raw JSONObject. refreshConfigs takes no
 * arguments and returns nothing, so its results can be seen only through the streams and getters.
 */
package com.sysator.common.services.remoteconfig

import io.reactivex.Flowable
import org.json.JSONObject

interface AppConfigProvider {
    /**
     * availableCountries is nullable, so callers must treat a missing list separately from an
     * empty one.
     */
    data class WdwConfig(
        val isEnabled: Boolean,
        val foregroundSession: Int,
        val backgroundSession: Int,
        val availableCountries: List<String>?
    )

    data class DrunkModeConfig(
        val isEnabled: Boolean,
        val shouldShowConsent: Boolean,
    )

    data class PoisStatsConfig(
        val minimumDisplayTime: Int,
        val reportFrequency: Int,
    )

    fun observeWdwConfig(): Flowable<WdwConfig>
    fun getWdwConfig(): WdwConfig

    fun getPoisStatsConfig(): PoisStatsConfig

    fun observeDrunkModeConfig(): Flowable<DrunkModeConfig>
    fun getDrunkModeConfig(): DrunkModeConfig

    fun observeWdwJson(): Flowable<JSONObject>
    fun observePoisJson(): Flowable<JSONObject>
    fun observeDrunkMode(): Flowable<JSONObject>

    fun refreshConfigs()
}
