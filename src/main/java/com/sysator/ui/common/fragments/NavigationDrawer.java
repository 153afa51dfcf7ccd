/*
 * Contract for a side drawer: bind it to a host, inflate its content, mark the current screen,
 * query, open and lock it, and handle back.
 */
package com.sysator.ui.common.fragments;

import android.content.Context;
import android.view.View;

public interface NavigationDrawer {

    void bindView(DrawerHost drawerHost);

    void inflateDrawer(DrawerHost drawerHost);

    void selectFragment(Class<? extends BaseFragment> fragmentClass);

    boolean isOpen();

    void openDrawer();

    void setLocked(boolean locked);

    void onBackPressed();

    interface DrawerHost {

        Context getContext();

        <T extends View> T findViewById(int id);

    }
}
