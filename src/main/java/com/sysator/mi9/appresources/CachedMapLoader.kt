/*
 * Returns AppHolder.cache when set; otherwise decodes the map from AppHolder.keyBytes through
 * ConfigLoader.decodeJson and caches it.
 */
package com.sysator.mi9.appresources

import com.sysator.mi9.json.provider.util.api.StringDecoder

internal object CachedMapLoader : () -> Map<*, *> {
    override fun invoke() = AppHolder.cache ?: StringDecoder.decodeObject(ConfigLoader.decodeJson(AppHolder.keyBytes())).also { r -> AppHolder.cache = r }
}
