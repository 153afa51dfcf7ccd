/*
 * The phone screens' empty state: an illustration over two lines of text and an optional button
 * (shown once it has a text) that leads the user on, e.g. to the store.
 */
package com.sysator.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its children in code rather than from a layout. The attributes go only to LinearLayout.
 */
public class EmptyStateView extends LinearLayout {
    private final ImageView image;
    private final TextView firstLine;
    private final TextView secondLine;
    private final Button button;

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        firstLine = new TextView(context);
        secondLine = new TextView(context);
        button = new Button(context);
        firstLine.setGravity(Gravity.CENTER);
        secondLine.setGravity(Gravity.CENTER);
        // Stays hidden until setButtonText gives it a text.
        button.setVisibility(GONE);
        // The order of these calls gives the top-to-bottom order: picture, first line, second
        // line, then button.
        addView(image);
        addView(firstLine);
        addView(secondLine);
        addView(button);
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

    public void setButtonText(int stringRes) {
        button.setText(stringRes);
        // Once shown, the button is never hidden again by this class.
        button.setVisibility(VISIBLE);
    }

    /**
     * Works regardless of whether the button is visible, so it can be set before or after its
     * text.
     */
    public void setEmptyStateBtnListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
