/*
 * Works out how many columns of a fixed pixel width fit into the list and hands that count to
 * setSpanCount, instead of taking a count up front. The constructor fixes the width and resolves a
 * non-positive value to 48dp. The first layout divides the width or height left after the
 * paddings by that width. It then sets spanCountResolved, so the count stays fixed after that.
 * The measuring override can replace the width spec so it fits the columns exactly, but only once
 * the count is resolved and useColumnWidth is set.
 */
package com.sysator.ui.common.layout_managers;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager that derives its span count from a fixed column width.
 */
public class GridAutofitLayoutManager extends GridLayoutManager {
    private final boolean useColumnWidth;
    /**
     * Column width in pixels
     */
    private int columnWidth;
    private boolean spanCountResolved = false;

    /**
     * @param columnWidthPx column width in pixels; 0 or less selects 48dp
     */
    public GridAutofitLayoutManager(Context context, int columnWidthPx) {
        super(context, 1);
        useColumnWidth = false;
        // A non-positive width falls back to 48dp converted with the display density; on a density
        // of 2.0 that is 96 pixels.
        int pixelValue = columnWidthPx <= 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics()) : columnWidthPx;
        // columnWidth starts at 0, so any positive pixelValue is stored here.
        if (pixelValue > 0 && pixelValue != columnWidth) {
            columnWidth = pixelValue;
            spanCountResolved = false;
        }
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Runs only until the count has been resolved once; later calls go straight to super.onLayoutChildren
        // without recomputing.
        if (!spanCountResolved && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            // Integer division drops partial columns and the max keeps at least one: 1000 pixels
            // of space with 96-pixel columns gives 10, while 50 pixels gives 0, raised to 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            spanCountResolved = true;
        }
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (spanCountResolved && useColumnWidth) {
            // Measure exactly as wide as all columns plus padding
            int totalSpace = columnWidth * getSpanCount() + getPaddingLeft() + getPaddingRight();
            // With columnWidth 96, 3 spans, and left plus right padding of 32, the forced width is 320 pixels.
            widthSpec = View.MeasureSpec.makeMeasureSpec(totalSpace, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
