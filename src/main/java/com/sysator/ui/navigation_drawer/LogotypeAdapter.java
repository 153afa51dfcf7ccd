/*
 * Delegate for a fixed logotype row: any LogotypeItem, an empty marker class, in a list selects
 * the navigation_drawer_logotype layout.
 */
package com.sysator.ui.navigation_drawer;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.lists.delegates.SimpleDelegate;

public final class LogotypeAdapter extends SimpleDelegate {

    public static class LogotypeItem {}

    // The logotype row is static, so there is nothing to bind.
    @Override
    public final void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final Object item) {}

    public LogotypeAdapter() {
        super(LogotypeItem.class, R.layout.navigation_drawer_logotype);
    }
}
