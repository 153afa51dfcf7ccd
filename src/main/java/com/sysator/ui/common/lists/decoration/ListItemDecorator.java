/*
 * What one list row gets around it: the space it reserves and what is drawn in that space.
 * ListItemDecoration applies one per row.
 */
package com.sysator.ui.common.lists.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public interface ListItemDecorator {
    void getItemOffsets(Rect outRect, View view);

    void draw(Canvas canvas, View view);
}
