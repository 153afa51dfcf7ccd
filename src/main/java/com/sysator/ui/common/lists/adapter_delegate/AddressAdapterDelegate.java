/*
 * Row delegate for an address block; it matches AddressData items and inflates the address layout.
 * On bind it shows the title, plus the formatted coordinates when a location is present. The
 * crossings button and its separator appear only when the address has crossings. AddressData is an
 * immutable value carrying what the row shows and the click handler for the crossings button.
 */
package com.sysator.ui.common.lists.adapter_delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.ui.common.lists.delegates.AdapterDelegateBase;

public final class AddressAdapterDelegate extends AdapterDelegateBase {

    public AddressAdapterDelegate() {
        super(AddressData.class, R.layout.details_address);
    }

    @Override
    public final DelegateViewHolder newViewHolder(View view) {
        return new AddressAdapterDelegate.VH(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        VH vh = (VH) holder;
        AddressData address = (AddressData) item;
        vh.title.setText(address.title);
        // Without a location the text is cleared, so a recycled holder does not keep the previous
        // address's coordinates.
        if (address.location != null) vh.other.setText(address.location.formatCoordinates());
        else vh.other.setText("");
        vh.crossings.setVisibility(address.hasCrossings ? View.VISIBLE : View.GONE);
        // The same condition as the line above, written inverted: the separator is shown exactly
        // when the crossings button is.
        vh.separator.setVisibility(!address.hasCrossings ? View.GONE : View.VISIBLE);
        // Set on every bind, so a null listener replaces one left over from an earlier item.
        vh.crossings.setOnClickListener(address.onCrossingsClick);
    }

    public static class VH extends DelegateViewHolder {
        @BindView(R.id.address_text)
        TextView title;
        @BindView(R.id.coordinate_text)
        TextView other;
        @BindView(R.id.separator)
        View separator;
        @BindView(R.id.crossings_button)
        ViewGroup crossings;

        VH(View view) {
            super(view);
        }
    }

    public static class AddressData {
        public final String title;
        public final GeoPoint location;
        public final boolean hasCrossings;
        public final View.OnClickListener onCrossingsClick;

        public AddressData(
            String title,
            GeoPoint location,
            boolean hasCrossings,
            View.OnClickListener onCrossingsClick
        ) {
            this.title = title;
            this.location = location;
            this.hasCrossings = hasCrossings;
            this.onCrossingsClick = onCrossingsClick;
        }
    }
}
