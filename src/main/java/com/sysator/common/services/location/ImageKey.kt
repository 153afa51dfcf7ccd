/*
 * Wraps an image key in image-loader cache keys. All three sources share the cache key
 * "default-size-" plus key and a loader that returns key as is.
 */
package com.sysator.common.services.location

import com.sysator.ui.image_loader.ImageCacheKey
import java.io.Serializable

open class ImageKey(val key: String) : Serializable {

  /**
   * These are open so subclasses can supply other sources; every read builds a new ImageCacheKey.
   */
  open val imageSource: ImageCacheKey
    get() = ImageCacheKey(url = "default-size-$key") { _, _ -> key }

  open val scaledImageSource: ImageCacheKey
    get() = ImageCacheKey(url = "default-size-$key") { _, _ -> key }

  open val cachedImageSource: ImageCacheKey
    get() = ImageCacheKey(url = "default-size-$key") { _, _ -> key }
}
