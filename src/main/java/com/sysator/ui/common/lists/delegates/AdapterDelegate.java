/*
 * Contract for one row type in a delegate-based list: matches decides whether the delegate owns an
 * item, createViewHolder builds a holder for that type, and bindViewHolder fills a holder with an
 * item.
 */
package com.sysator.ui.common.lists.delegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface AdapterDelegate<M, VH extends RecyclerView.ViewHolder> {
    /**
     * @param item data linked to ViewHolder
     * @param position data position
     * @return true if this delegate handles the provided item
     */
    boolean matches(Object item, int position);

    VH createViewHolder(ViewGroup parent);

    void bindViewHolder(VH holder, M item);
}
