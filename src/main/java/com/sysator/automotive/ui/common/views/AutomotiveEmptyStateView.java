/*
 * The in-car screens' empty state: an illustration over two lines of text.
 */
package com.sysator.automotive.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AutomotiveEmptyStateView extends LinearLayout {
    private final ImageView image;
    private final TextView firstLine;
    private final TextView secondLine;

    public AutomotiveEmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        firstLine = new TextView(context);
        secondLine = new TextView(context);
        firstLine.setGravity(Gravity.CENTER);
        secondLine.setGravity(Gravity.CENTER);
        addView(image);
        addView(firstLine);
        addView(secondLine);
    }

    public void setImage(int drawableRes) {
        image.setImageResource(drawableRes);
    }

    public void setFirstLine(int stringRes) {
        firstLine.setText(stringRes);
    }

    public void setSecondLine(int stringRes) {
        secondLine.setText(stringRes);
    }
}
