/*
 * A result's main picture, named by its image-loader key.
 */
package com.sysator.common.services.location;

import java.io.Serializable;

public final class ImageRef implements Serializable {
    public final ImageKey key;

    public ImageRef(ImageKey key) {
        this.key = key;
    }
}
