/*
 * A support screen button row: an icon, a title and an optional subtitle; the whole row takes the
 * click.
 */
package com.sysator.ui.common.lists.adapter_delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.lists.delegates.CachedViewHolder;
import com.sysator.ui.common.lists.delegates.SimpleDelegate;

public class SupportAdapterDelegate extends SimpleDelegate<SupportAdapterDelegate.Item> {
    /**
     * Resolves icon resource ids into drawables at bind time.
     */
    private final Context context;

    public SupportAdapterDelegate(Context context) {
        super(Item.class, R.layout.support_row);
        this.context = context;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object model) {
        Item item = (Item) model;
        CachedViewHolder vh = (CachedViewHolder) holder;
        ImageView icon = vh.findView(R.id.support_row_icon);
        TextView title = vh.findView(R.id.support_row_title);
        TextView subtitle = vh.findView(R.id.support_row_subtitle);
        // An iconRes of 0 means no icon, and clears the drawable so a recycled row does not keep
        // an earlier icon. Passing 0 to getDrawable would throw, since 0 is never a valid resource
        // id.
        icon.setImageDrawable(item.iconRes == 0 ? null : context.getDrawable(item.iconRes));
        title.setText(item.title);
        subtitle.setText(item.subtitle);
        // Only a null subtitle is hidden, and GONE also frees its space. An empty string stays
        // VISIBLE and still takes up a line.
        subtitle.setVisibility(item.subtitle == null ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(item.clickListener);
    }

    /**
     * Copies the builder's fields when it is built, so later changes to that builder leave this
     * Item unchanged.
     */
    public static final class Item {
        public final String title;
        public final String subtitle;
        public final int iconRes;
        public final View.OnClickListener clickListener;

        Item(ItemBuilder b) {
            title = b.title;
            subtitle = b.subtitle;
            iconRes = b.iconRes;
            clickListener = b.clickListener;
        }
    }

    /**
     * Fields left unset keep Java defaults: a null title, a null subtitle that hides the subtitle,
     * iconRes 0 for no icon, and a null listener.
     */
    public static final class ItemBuilder {
        public String title;
        public String subtitle;
        public int iconRes;
        public View.OnClickListener clickListener;

        public Item build() {
            return new Item(this);
        }
    }
}
