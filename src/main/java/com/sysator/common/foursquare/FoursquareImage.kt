/*
 * Maps one photo id and suffix to three image cache keys, each with its own cache name and a
 * lambda that builds the request path from a width and height.
 */
package com.sysator.common.foursquare

import com.sysator.common.services.location.ImageKey
import com.sysator.ui.image_loader.ImageCacheKey
import java.io.Serializable

internal class FoursquareImage(private val photoId: String, private val photoSuffix: String)
    : ImageKey("${photoId}original$photoSuffix"), Serializable {

    override val imageSource: ImageCacheKey
        get() {
            return ImageCacheKey("foursquare-crop-$photoId-$photoSuffix") { w, h -> "$photoId${w}x$h$photoSuffix" }
        }

    override val scaledImageSource: ImageCacheKey
        get() {
            return ImageCacheKey("foursquare-fit-$photoId-$photoSuffix") { w, h -> "${photoId}cap${w.coerceAtMost(h)}$photoSuffix" }
        }

    override val cachedImageSource: ImageCacheKey
        get() {
            // For w=200 and h=100 the smaller side, 100, is scaled by 1.5 and rounded, giving cap150
            // between id and suffix.
            return ImageCacheKey("foursquare-fitEx-$photoId-$photoSuffix") { w, h -> "${photoId}cap${Math.round(w.coerceAtMost(h) * 1.5f)}$photoSuffix" }
        }
}
