/*
 * The drawer rows' icon: an image view whose icon takes the tint given in the layout (app:tint),
 * following the row's state (selected, pressed).
 */
package com.sysator.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TintableImageView extends AppCompatImageView {
    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
