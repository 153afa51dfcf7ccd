/*
 * Wraps one image key in three cache keys whose lambdas add a feature and a width-by-height
 * dimension to the request.
 */
package com.sysator.common.onlinepois

import com.sysator.common.services.location.ImageKey
import com.sysator.ui.image_loader.ImageCacheKey
import com.damnhandy.uri.template.UriTemplate

class OnlinePoisImage(key: String): ImageKey(key) {

    override val imageSource: ImageCacheKey
        get() = ImageCacheKey("online-pois-crop-$key") { w, h -> UriTemplate.fromTemplate(key).set(mapOf<String, Any>("feature" to "fill", "dimension" to "${w}x$h")).expand() }

    override val scaledImageSource: ImageCacheKey
        get() = ImageCacheKey("online-pois-fit-$key") { w, h -> UriTemplate.fromTemplate(key).set(mapOf<String, Any>("feature" to "fit", "dimension" to "${w}x$h")).expand() }

    /**
     * Builds the same request as the scaled source, fit at the requested size; only the cache name
     * differs, so the two entries stay apart.
     */
    override val cachedImageSource: ImageCacheKey
        get() = ImageCacheKey("online-pois-fit-extended-$key") { w, h -> UriTemplate.fromTemplate(key).set(mapOf<String, Any>("feature" to "fit", "dimension" to "${w}x$h")).expand() }
}
