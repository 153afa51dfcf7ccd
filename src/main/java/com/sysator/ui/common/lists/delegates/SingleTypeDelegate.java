/*
 * Delegate for rows made of a single view built in code rather than inflated. createViewHolder
 * wraps the view from createView in a SingleViewHolder. bindViewHolder unwraps that view and
 * passes it, with the item, to bindView. Items match by class, including subclasses of modelClass.
 */
package com.sysator.ui.common.lists.delegates;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SingleTypeDelegate<M, V extends View> implements AdapterDelegate {
    private final Class<M> modelClass;

    public SingleTypeDelegate(Class<M> modelClass) {
        this.modelClass = modelClass;
    }

    /**
     * A holder from another delegate fails the SingleViewHolder cast; the cast to M is erased, so
     * a wrong item type fails only inside bindView.
     */
    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        //noinspection unchecked
        bindView(((SingleViewHolder<V>) holder).view, (M) item);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new SingleViewHolder<>(createView(parent.getContext()));
    }

    @Override
    public final boolean matches(Object item, int position) {
        // item must be non-null, since getClass is called on it.
        return modelClass.isAssignableFrom(item.getClass());
    }

    protected abstract V createView(Context context);

    protected abstract void bindView(V view, M item);

    public static final class SingleViewHolder<VV extends View> extends RecyclerView.ViewHolder {
        final VV view;

        public SingleViewHolder(VV view) {
            super(view);
            this.view = view;
        }
    }
}
