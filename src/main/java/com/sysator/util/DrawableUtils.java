/*
 * Tints a drawable with the color state list returned by ViewUtils.getThemeColorStateList for the
 * given color id.
 */
package com.sysator.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableUtils {
    public static final Drawable tint(Context context, Drawable drawable, int colorId) {
        return applyTint(drawable, ViewUtils.getThemeColorStateList(context, colorId));
    }

    private static Drawable applyTint(Drawable drawable, ColorStateList tint) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource. Callers should use the returned drawable, which may not
        // be the one passed in.
        DrawableCompat.setTintList(wrappedDrawable.mutate(), tint);
        return wrappedDrawable;
    }
}
