/*
 * A full-width picture row (e.g. the support screen's banner) from a drawable resource, with an
 * optional click listener.
 */
package com.sysator.ui.common.lists.adapter_delegate;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.lists.delegates.CachedViewHolder;
import com.sysator.ui.common.lists.delegates.SimpleDelegate;

public class ImageAdapterDelegate extends SimpleDelegate<ImageAdapterDelegate.ImageItem> {
    public ImageAdapterDelegate() {
        // Hands SimpleDelegate the model class this delegate binds and the row layout it inflates.
        super(ImageItem.class, R.layout.image_row);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object model) {
        // The model must be an ImageItem and the holder a CachedViewHolder, or the casts throw
        // ClassCastException.
        ImageItem item = (ImageItem) model;
        ImageView image = ((CachedViewHolder) holder).findView(R.id.image_row_image);
        image.setImageResource(item.drawableRes);
        // Both listener and clickability are set on every bind, because holders are recycled.
        // Setting a null listener does not by itself clear clickability, so without the next line
        // a reused row could stay clickable.
        image.setOnClickListener(item.clickListener);
        image.setClickable(item.clickListener != null);
    }

    /**
     * The listener may be null for a picture that does nothing when tapped.
     */
    public static final class ImageItem {
        public final int drawableRes;
        public final View.OnClickListener clickListener;

        public ImageItem(int drawableRes, View.OnClickListener clickListener) {
            this.drawableRes = drawableRes;
            this.clickListener = clickListener;
        }
    }
}
