/*
 * The in-car screens' empty state: an illustration over two lines of text (the phone's
 * EmptyStateView, whose button stays hidden as long as it is given no text).
 */
package com.sysator.automotive.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import com.sysator.ui.common.views.EmptyStateView;

public final class AutomotiveEmptyStateView extends EmptyStateView {
    public AutomotiveEmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
