/*
 * The app's entry to Glide, written by hand in place of the API that Glide's annotation processor
 * would generate under this name (no processor runs here): with(...) gives Glide's request manager
 * for a context.
 */
package com.sysator.ui.image_loader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class ImageLoader {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
