/*
 * The in-car screens' list view, the type their layouts and bindings name.
 */
package com.sysator.automotive.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public final class AutomotiveRecyclerView extends RecyclerView {
    public AutomotiveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
