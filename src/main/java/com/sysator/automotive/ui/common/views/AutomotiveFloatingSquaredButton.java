/*
 * The in-car square map button (e.g. the traffic layer toggle).
 */
package com.sysator.automotive.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public final class AutomotiveFloatingSquaredButton extends AppCompatImageButton {
    public AutomotiveFloatingSquaredButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
