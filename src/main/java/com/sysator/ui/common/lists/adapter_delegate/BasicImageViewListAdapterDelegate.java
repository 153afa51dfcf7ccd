/*
 * Row delegate for a thumbnail; it matches ImageItem items and inflates the thumbnail layout. On
 * bind it loads the item's image source as a bitmap into the thumbnail through ImageLoader.with on
 * the application instance. A theme-colored placeholder shows while the image loads. Taps go to
 * the item's listener with the holder's position at the time of the tap.
 */
package com.sysator.ui.common.lists.adapter_delegate;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.location.ImageKey;
import com.sysator.ui.common.lists.delegates.AdapterDelegateBase;
import com.sysator.ui.image_loader.ImageLoader;
import com.sysator.util.ViewUtils;

public final class BasicImageViewListAdapterDelegate extends AdapterDelegateBase {
    private final ImageLoader imageLoader;

    public BasicImageViewListAdapterDelegate(ImageLoader imageLoader) {
        super(ImageItem.class, R.layout.details_thumbnail_row_item);
        this.imageLoader = imageLoader;
    }

    @Override
    public final DelegateViewHolder newViewHolder(View view) {
        return new VH(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        VH vh = (VH) holder;
        final ImageItem imageItem = (ImageItem) item;

        // The placeholder color comes from a theme attribute read through the row's context, so it
        // follows that context's theme.
        ImageLoader.with(Application.getInstance())
                   .asBitmap()
                   .load(imageItem.image.getImageSource())
                   .placeholder(new ColorDrawable(ViewUtils.getThemeColor(vh.rootView.getContext(), R.attr.detail_screen_icons_color)))
                   .transform(new CenterCrop())
                   .into(vh.thumbnail);

        vh.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects where the row is then, not
                // where it was when bound.
                imageItem.onClick.onItemClick(vh.getAdapterPosition(), imageItem);
            }
        });
        // Runs after setOnClickListener because that call makes a view clickable; this order lets
        // a null onClick turn clicking back off.
        vh.thumbnail.setClickable(imageItem.onClick != null);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ImageItem item);
    }

    static class VH extends DelegateViewHolder {
        @BindView(R.id.thumbnail)
        ImageView thumbnail;

        VH(View view) {
            super(view);
        }
    }

    public static class ImageItem {
        /**
         * May be null; a null listener leaves the thumbnail unclickable.
         */
        final OnItemClickListener onClick;
        public final ImageKey image;

        public ImageItem(ImageKey image, OnItemClickListener onClick) {
            this.image = image;
            this.onClick = onClick;
        }
    }
}
