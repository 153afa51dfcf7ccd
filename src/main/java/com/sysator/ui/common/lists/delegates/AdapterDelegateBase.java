/*
 * Base for delegates that match items by class and inflate one fixed layout resource. matches
 * accepts any item whose runtime class is itemClass or a subtype of it. createViewHolder inflates
 * the layout and passes the view to the subclass's newViewHolder. DelegateViewHolder binds its
 * annotated fields as soon as it is constructed.
 */
package com.sysator.ui.common.lists.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class AdapterDelegateBase<M, MY_VH extends AdapterDelegateBase.DelegateViewHolder> implements AdapterDelegate {
    private final Class<? super M> itemClass;
    private final int layoutResId;

    public AdapterDelegateBase(Class<? super M> itemClass, int layoutResId) {
        this.itemClass = itemClass;
        this.layoutResId = layoutResId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        MY_VH myHolder = inflateViewHolder(parent);
        RecyclerView.ViewHolder holder = myHolder;
        return holder;
    }

    @Override
    public final boolean matches(Object item, int position) {
        // Subtypes match too, so an item of a subclass of itemClass is claimed; item must be
        // non-null or getClass throws.
        return itemClass.isAssignableFrom(item.getClass());
    }

    public MY_VH inflateViewHolder(ViewGroup parent) {
        // Passing false inflates with the parent's layout parameters without adding the view,
        // leaving attachment to the list.
        return newViewHolder(LayoutInflater.from(parent.getContext())
                                          .inflate(layoutResId, parent, false));
    }

    protected abstract MY_VH newViewHolder(View view);

    public static class DelegateViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public DelegateViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            // Binding happens in the constructor, so subclass holders have their annotated view
            // fields filled as soon as super returns.
            ButterKnife.bind(this, rootView);
        }
    }
}
