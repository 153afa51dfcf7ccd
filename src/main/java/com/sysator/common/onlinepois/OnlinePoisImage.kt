/*
 * Wraps one image key in three cache keys whose lambdas add a feature and a width-by-height
 * dimension to the request.
 */
package com.sysator.common.onlinepois

import com.sysator.common.services.location.ImageKey
import com.sysator.ui.image_loader.ImageCacheKey

class OnlinePoisImage(key: String): ImageKey(key) {

    override fun getImageSource(): ImageCacheKey {
        return ImageCacheKey("online-pois-crop-$key") { w, h -> com.e.a.a.e_2.a(key).a(mapOf("feature" to "fill", "dimension" to "${w}x$h")).a() }
    }

    override fun getScaledImageSource(): ImageCacheKey {
        return ImageCacheKey("online-pois-fit-$key") { w, h -> com.e.a.a.e_2.a(key).a(mapOf("feature" to "fit", "dimension" to "${w}x$h")).a() }
    }

    /**
     * Builds the same request as the scaled source, fit at the requested size; only the cache name
     * differs, so the two entries stay apart.
     */
    override fun getCachedImageSource(): ImageCacheKey {
        return ImageCacheKey("online-pois-fit-extended-$key") { w, h -> com.e.a.a.e_2.a(key).a(mapOf("feature" to "fit", "dimension" to "${w}x$h")).a() }
    }
}
