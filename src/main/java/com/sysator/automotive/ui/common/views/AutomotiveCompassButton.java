/*
 * The in-car compass button: its needle image turns to the map's heading (degrees).
 */
package com.sysator.automotive.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public final class AutomotiveCompassButton extends AppCompatImageButton {
    public AutomotiveCompassButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(Float direction) {
        setRotation(-direction);
    }
}
