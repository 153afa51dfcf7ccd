/*
 * The app's loading spinner: an indeterminate progress circle that screens show and hide.
 */
package com.sysator.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class NSpinner extends ProgressBar {
    public NSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
