/*
 * One row of the side drawer: its title and icon resources, what a tap does, whether it is the
 * screen shown, and an optional extra text (the store's cart count).
 */
package com.sysator.ui.navigation_drawer;

import android.view.View;

public final class NavigationDrawerItem {
    public final int title;
    public final int iconRes;
    public final View.OnClickListener onClickListener;
    public final boolean selected;
    public final String extraInfo;

    public NavigationDrawerItem(int title, int iconRes, View.OnClickListener onClickListener, boolean selected, String extraInfo) {
        this.title = title;
        this.iconRes = iconRes;
        this.onClickListener = onClickListener;
        this.selected = selected;
        this.extraInfo = extraInfo;
    }

    public NavigationDrawerItem(int title, int iconRes, View.OnClickListener onClickListener, boolean selected) {
        this(title, iconRes, onClickListener, selected, null);
    }
}
