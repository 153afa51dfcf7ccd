/*
 * Holds the list's items in its own ArrayList and reports each change with the narrowest
 * notification it can. Lists passed in are copied into that internal list, and getItems returns a
 * copy, so callers never hold the adapter's own list. Subclasses supply view creation and binding.
 */
package com.sysator.ui.common.lists.delegates;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public abstract class BaseListAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ItemSource<M> {
    private Function2<? super M, ? super M, Boolean> itemsEqualityCheck = null;

    private final ArrayList<M> items;

    public BaseListAdapter() {
        // 3 has bit 0 set, so this adapter starts with an empty list.
        this(null, 3);
    }

    // Bit 0 of defaultsMask replaces the given list with null
    public BaseListAdapter(List items, int defaultsMask) {
        // For example, a mask of 1 or 3 discards the given items, while a mask of 2 keeps them.
        this((defaultsMask & 1) != 0 ? null : items);
    }

    public BaseListAdapter(List<? extends M> items) {
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public final void setItems(List<? extends M> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public final void insertItemAtFour(M item) {
        int size = items.size();
        // Needs at least four items already present, otherwise add throws
        // IndexOutOfBoundsException.
        items.add(4, item);
        if (size > 0) notifyItemInserted(4);
        else notifyDataSetChanged();
    }

    public final void addItem(M item) {
        int size = items.size();
        items.add(item);
        // Appending to a non-empty list notifies only the new last slot, so with 5 items the new
        // one is reported at 5; an empty list gets a full refresh instead.
        if (size > 0) notifyItemInserted(size);
        else notifyDataSetChanged();
    }

    public final void setItemAt(M item, int position) {
        // Positions past the end are ignored silently rather than appended.
        if (position < items.size()) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    public final void replaceItems(List<? extends M> items) {
        // With the same size, every slot is reported changed in place and existing rows stay; a
        // size change falls back to setItems. The items argument must be non-null, since size() is
        // called on it.
        if (this.items.size() == items.size()) {
            this.items.clear();
            this.items.addAll(items);
            notifyItemRangeChanged(0, items.size());
        } else {
            setItems(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public M getItem(int position) {
        return items.get(position);
    }

    public final List<M> getItems() {
        // Returns a copy, so changing it leaves the adapter's items unchanged.
        return new ArrayList<>(items);
    }
}
