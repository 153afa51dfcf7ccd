/*
 * Drives a pager from a BaseListAdapter. Each page is made by asking the adapter for a holder of
 * the item's view type, binding it, and adding the holder's view to the container. Every data
 * change on the adapter, whatever its kind, is forwarded to notifyDataSetChanged of this pager adapter. Pages
 * are tracked as ViewPagerItem pairs of view and data item. The position lookup searches for that
 * item in the adapter's current items, so a page whose item is gone reports POSITION_NONE.
 */
package com.sysator.ui.common.lists.delegates;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * View pager adapter that uses a {@link BaseListAdapter} as item source.
 * Each page is a view holder's view paired with its data item.
 */
public final class ViewPagerAdapter<M> extends PagerAdapter {
    /**
     * Public and reassignable, but the data observer is registered only on the adapter given to
     * the constructor.
     */
    public BaseListAdapter<M, RecyclerView.ViewHolder> adapter;

    public ViewPagerAdapter(AdapterDelegate<? super M, ? extends RecyclerView.ViewHolder> delegate) {
        this(null, delegate);
    }

    public ViewPagerAdapter(
        List<? extends M> items,
        AdapterDelegate<? super M, ? extends RecyclerView.ViewHolder> delegate
                           ) {
        this(new SingleDelegateAdapter(items, delegate));
    }

    public ViewPagerAdapter(BaseListAdapter<M, RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
        // Every callback, including the range ones that carry positions, collapses to the same c
        // call, so no change is handled more finely than a full change.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                ViewPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                ViewPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                ViewPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                ViewPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                ViewPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                ViewPagerAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return adapter.getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewType = adapter.getItemViewType(position);
        // A new holder is created for every page; holders are not recycled between pages.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(container, viewType);
        adapter.bindViewHolder(holder, position);
        // The tag marks the view with its position at creation, such as "_page_2", and it is not
        // updated if the item later moves.
        holder.itemView.setTag("_page_" + position);
        container.addView(holder.itemView);
        // Keeping the data item lets the position lookup find this page again after the list
        // changes.
        return new ViewPagerItem<>(holder.itemView, adapter.getItem(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object _item) {
        // Only the view is removed; the holder goes with it because nothing else references it.
        container.removeView((((ViewPagerItem<?>) _item).view));
    }

    @Override
    public int getItemPosition(Object _item) {
        ViewPagerItem<?> item = (ViewPagerItem<?>) _item;
        // The search uses equals on a fresh copy of the items, so with duplicate items the first
        // match wins, and each call scans the whole list.
        int position = adapter.getItems().indexOf(item.data);
        // An item no longer present, for example one dropped by setItems, maps to POSITION_NONE.
        return position >= 0 ? position : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Compares identity, so a view belongs to a page only if it is the exact view created for
        // it.
        return view == ((ViewPagerItem<?>) o).view;
    }

    static final class ViewPagerItem<D> {
        final View view;
        final D data;

        private ViewPagerItem(View view, D data) {
            this.view = view;
            this.data = data;
        }
    }
}
