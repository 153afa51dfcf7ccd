/*
 * Decorates each row of a list with its own ListItemDecorator (setDecorations, keyed by the row's
 * item) or else with the default one; the last row gets the default only when showLastDivider is
 * set.
 */
package com.sysator.ui.common.lists.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysator.ui.common.lists.delegates.ItemSource;

import java.util.HashMap;
import java.util.Map;

public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private final ItemSource<?> items;
    private final ListItemDecorator defaultDecorator;
    private final boolean showLastDivider;
    /**
     * Keyed by the item objects themselves, so lookups depend on the items' equals and hashCode.
     */
    private Map<Object, ListItemDecorator> decorations = new HashMap<>();

    public ListItemDecoration(ItemSource<?> items, ListItemDecorator defaultDecorator, boolean showLastDivider) {
        this.items = items;
        this.defaultDecorator = defaultDecorator;
        this.showLastDivider = showLastDivider;
    }

    /**
     * Stores the given map itself, which is read again on every layout and draw, so later edits to
     * it apply on the next pass. A null map makes decoratorAt throw.
     */
    public void setDecorations(Map<Object, ListItemDecorator> decorations) {
        this.decorations = decorations;
    }

    /**
     * Returns null for a view with no adapter position or a position past the current item count.
     * A per-item decorator wins, even on the last row. Otherwise every row but the last gets the
     * default. Example: with 3 items, no map entries and showLastDivider false, positions 0 and 1
     * get the default and position 2 gets none.
     */
    private ListItemDecorator decoratorAt(int position) {
        if (position == RecyclerView.NO_POSITION || position >= items.getItemCount()) {
            return null;
        }
        ListItemDecorator decorator = decorations.get(items.getItem(position));
        if (decorator != null) {
            return decorator;
        }
        return position < items.getItemCount() - 1 || showLastDivider ? defaultDecorator : null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ListItemDecorator decorator = decoratorAt(parent.getChildAdapterPosition(view));
        // Rows without a decorator get no extra space.
        if (decorator == null) {
            outRect.setEmpty();
        } else {
            decorator.getItemOffsets(outRect, view);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Runs in onDraw, so the decorations are painted before, and under, the children. Only
        // attached children are visited, not every item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ListItemDecorator decorator = decoratorAt(parent.getChildAdapterPosition(child));
            if (decorator != null) {
                decorator.draw(canvas, child);
            }
        }
    }

    /**
     * showLastDivider is false unless set before build().
     */
    public static class Builder<M> {
        private final ItemSource<M> items;
        private final ListItemDecorator decorator;
        public boolean showLastDivider;

        public Builder(ItemSource<M> items, ListItemDecorator decorator) {
            this.items = items;
            this.decorator = decorator;
        }

        public ListItemDecoration build() {
            return new ListItemDecoration(items, decorator, showLastDivider);
        }
    }
}
