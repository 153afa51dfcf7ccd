/*
 * Gives the image loader a Yelp photo cached as "yelp-crop-" plus the key; requests within 600 by
 * 400 load the "/l." URL instead of "/o.".
 */
package com.sysator.common.yelp

import com.sysator.common.services.location.ImageKey
import com.sysator.ui.image_loader.ImageCacheKey
import java.io.Serializable

class YelpPhotoSource(key: String) : ImageKey(key), Serializable {

    override val imageSource get() = ImageCacheKey("yelp-crop-$key") { width, height ->
        if (width <= 600 && height <= 400) key.replace("/o.", "/l.") else key
    }
}
