/*
 * Class-matching delegate whose holder is always a CachedViewHolder wrapping the inflated view, so
 * subclasses supply only the item class, the layout and the binding.
 */
package com.sysator.ui.common.lists.delegates;

import android.view.View;

/**
 * This class is used when no custom ViewHolder is needed.
 */
public abstract class SimpleDelegate<M> extends AdapterDelegateBase {
    public static final Marker EMPTY_MARKER = new Marker();

    public SimpleDelegate(Class itemClass, int layoutResId) {
        super(itemClass, layoutResId);
    }

    @Override
    public final DelegateViewHolder newViewHolder(View view) {
        return new CachedViewHolder(view);
    }

    public final static class Marker {
        /**
         * The private constructor means code outside SimpleDelegate can only use EMPTY_MARKER.
         */
        private Marker() {
        }
    }
}
