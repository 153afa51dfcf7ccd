/*
 * A divider line of the given colour and height under a row.
 */
package com.sysator.ui.common.lists.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class DividerDecoration implements ListItemDecorator {
    /**
     * Only the colour is set, so the rectangle is filled with the default fill style.
     */
    private final Paint paint = new Paint();
    private final int height;

    public DividerDecoration(int color, int height) {
        this.paint.setColor(color);
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view) {
        // Reserves height pixels below the row and nothing on the other sides.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void draw(Canvas canvas, View view) {
        // Fills exactly the reserved band across the row's width. For example, bottom 100 and
        // height 2 give a rectangle from y 100 to 102.
        canvas.drawRect(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom() + height, paint);
    }
}
