/*
 * A section header in a settings list (SettingsFragment.addHeader puts them in).
 */
package com.sysator.ui.settings;

import android.widget.TextView;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.lists.delegates.CachedViewHolder;
import com.sysator.ui.common.lists.delegates.SimpleDelegate;

/**
 * Serves the HeaderItem rows, each inflated from settings_header_row; a header shows only its
 * title.
 */
public class SettingsHeaderAdapterDelegate extends SimpleDelegate<SettingsHeaderAdapterDelegate.HeaderItem> {
    public SettingsHeaderAdapterDelegate() {
        super(HeaderItem.class, R.layout.settings_header_row);
    }

    @Override
    public void bindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, Object model) {
        TextView title = ((CachedViewHolder) holder).findView(R.id.settings_header_title);
        title.setText(((HeaderItem) model).title);
    }

    /**
     * HeaderItem does not override equals, so the decoration map keys each header by identity, and
     * two headers with the same title stay separate entries.
     */
    public static final class HeaderItem {
        public final String title;

        public HeaderItem(String title) {
            this.title = title;
        }
    }
}
