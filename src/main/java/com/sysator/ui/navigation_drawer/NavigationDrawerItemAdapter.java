/*
 * Binds NavigationDrawerItem objects into rows of the navigation_drawer_item layout. The
 * constructor hands the item class and layout to the base delegate. newViewHolder wraps each
 * inflated row in a VH, whose four views are filled in by the VH binding class. bindViewHolder
 * then copies one item's icon, title, click listener, selection state and extra text onto that
 * holder.
 */
package com.sysator.ui.navigation_drawer;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.views.TintableImageView;
import com.sysator.ui.common.lists.delegates.AdapterDelegateBase;

public final class NavigationDrawerItemAdapter extends AdapterDelegateBase {

    @Override
    public final void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final Object item) {
        final VH vh = (VH) viewHolder;
        final NavigationDrawerItem drawerItem = (NavigationDrawerItem) item;

        vh.icon.setImageResource(drawerItem.iconRes);
        vh.text.setText(drawerItem.title);
        vh.itemView.setOnClickListener(drawerItem.onClickListener);
        vh.itemView.setSelected(drawerItem.selected);

        // INVISIBLE rather than GONE keeps the indicator's space, so selected and unselected rows
        // stay aligned.
        vh.indicator.setVisibility(drawerItem.selected ? View.VISIBLE : View.INVISIBLE);

        vh.extraInfo.setText(drawerItem.extraInfo);
        // Null or empty extra info collapses the view, so the row takes no room for it.
        vh.extraInfo.setVisibility(TextUtils.isEmpty(drawerItem.extraInfo) ? View.GONE : View.VISIBLE);
    }

    public NavigationDrawerItemAdapter() {
        super(NavigationDrawerItem.class, R.layout.navigation_drawer_item);
    }

    @Override
    public final DelegateViewHolder newViewHolder(final View itemView) {
        return new VH(itemView);
    }

    static class VH extends DelegateViewHolder {

        VH(final View itemView) {
            super(itemView);
        }

        @BindView(R.id.image_view_indicator)
        ImageView indicator;

        @BindView(R.id.image_view_icon)
        TintableImageView icon;

        @BindView(R.id.text_view)
        TextView text;

        @BindView(R.id.extra_info)
        TextView extraInfo;
    }
}
