/*
 * The in-car screens' top bar: a main-menu button, then either a title or a search box
 * (setSearchMode switches between them).
 */
package com.sysator.automotive.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its three children in code rather than inflating a layout, so the view ids and styling
 * come only from the defaults set here.
 */
public final class AutomotiveToolbar extends LinearLayout {
    private final ImageButton mainMenuButton;
    private final TextView title;
    private final EditText searchBox;

    public AutomotiveToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mainMenuButton = new ImageButton(context);
        title = new TextView(context);
        searchBox = new EditText(context);
        searchBox.setSingleLine(true);
        // The search box starts hidden, so a new toolbar shows the title until setSearchMode(true)
        // is called.
        searchBox.setVisibility(GONE);
        addView(mainMenuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A width of 0 with weight 1 lets the title and the search box each fill the space left
        // after the menu button; whichever one is GONE takes no space, so the visible one gets the
        // whole remainder.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(searchBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setMainMenuClickListener(View.OnClickListener listener) {
        mainMenuButton.setOnClickListener(listener);
    }

    public void setMainMenuIcon(int drawableRes) {
        mainMenuButton.setImageResource(drawableRes);
    }

    public void setTitle(int stringRes) {
        title.setText(stringRes);
    }

    /**
     * Returns the live EditText, so callers can attach listeners to it and read its text directly.
     */
    public EditText getSearchBox() {
        return searchBox;
    }

    public void setSearchBoxText(String text) {
        searchBox.setText(text);
        // Puts the cursor after the new text so typing continues at its end; for "cafe" the
        // selection lands at 4.
        searchBox.setSelection(searchBox.length());
    }

    /** Shows the search box in place of the title, or the title again. */
    public void setSearchMode(boolean searching) {
        // The two visibilities are always set as opposites, so exactly one of title and search box
        // shows.
        searchBox.setVisibility(searching ? VISIBLE : GONE);
        title.setVisibility(searching ? GONE : VISIBLE);
    }
}
