/*
 * A cell of the nearby categories grid: the category's name; a tap hands the category to
 * onCategoryClick, which the screen supplies.
 */
package com.sysator.ui.common.lists.adapter_delegate;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.address.PoiCategoryResult;
import com.sysator.ui.common.lists.delegates.SimpleDelegate;

public abstract class PoiCategoryAdapterDelegate extends SimpleDelegate<PoiCategoryResult> {
    public PoiCategoryAdapterDelegate() {
        super(PoiCategoryResult.class, R.layout.poi_category_cell);
    }

    public abstract void onCategoryClick(PoiCategoryResult poiCategory);

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object model) {
        PoiCategoryResult category = (PoiCategoryResult) model;
        ((TextView) holder.itemView).setText(category.getDisplayName());
        holder.itemView.setOnClickListener(v -> onCategoryClick(category));
    }
}
