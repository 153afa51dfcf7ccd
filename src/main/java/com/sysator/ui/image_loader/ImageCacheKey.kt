/*
 * Cache key for an image whose URL urlFactory builds from two ints. hashCode uses only the url, so
 * it agrees with equals.
 */
package com.sysator.ui.image_loader

class ImageCacheKey(private val url: String, @JvmField val urlFactory: (Int, Int) -> String) {

    // Only the url identifies the key; the factory is ignored.
    override fun equals(other: Any?): Boolean {
        return other is ImageCacheKey && url == other.url
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }
}
