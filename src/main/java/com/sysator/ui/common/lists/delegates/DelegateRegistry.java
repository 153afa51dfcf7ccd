/*
 * Maps a view type number back to its delegate; the view type is simply the delegate's index in
 * the list given at construction.
 */
package com.sysator.ui.common.lists.delegates;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class DelegateRegistry {
    final List<AdapterDelegate<?, ? extends RecyclerView.ViewHolder>> delegates;

    public DelegateRegistry(List<? extends AdapterDelegate<?, ? extends RecyclerView.ViewHolder>> delegates) {
        //noinspection unchecked
        this.delegates = (List<AdapterDelegate<?, ? extends RecyclerView.ViewHolder>>) (List<?>) delegates;
    }

    public final AdapterDelegate<?, ? extends RecyclerView.ViewHolder> getDelegate(int viewType) {
        // A view type outside the list's range makes get throw IndexOutOfBoundsException.
        return delegates.get(viewType);
    }
}
