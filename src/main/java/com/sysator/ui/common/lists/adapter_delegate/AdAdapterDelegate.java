/*
 * Row delegate that places an advertisement banner in a list. It matches only Marker items, and
 * because Marker's constructor is private, the shared marker is the item callers insert. Each new
 * holder's banner receives the ad unit and the observer once, when the holder is created. Binding
 * does nothing per position.
 */
package com.sysator.ui.common.lists.adapter_delegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.advertisement.AdvertisementService;
import com.sysator.common.services.advertisement.NBanner;
import com.sysator.ui.common.lists.delegates.AdapterDelegateBase;

public final class AdAdapterDelegate extends AdapterDelegateBase {
    public static final Marker marker = new Marker();
    private final AdvertisementService.AdUnitType adUnit;
    private final NBanner.ActiveObserver container;

    public AdAdapterDelegate(AdvertisementService.AdUnitType adUnit, NBanner.ActiveObserver container) {
        super(Marker.class, R.layout.ad_row);

        this.adUnit = adUnit;
        this.container = container;
    }

    @Override
    public final DelegateViewHolder newViewHolder(View view) {
        AdAdapterDelegate.VH vh = new AdAdapterDelegate.VH(view);
        // Set at creation rather than at bind time, so a recycled holder keeps these settings.
        vh.nBanner.setAdUnitBanner(adUnit);
        vh.nBanner.setContainer(container);
        return vh;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    }

    public static class VH extends DelegateViewHolder {
        @BindView(R.id.nbanner)
        NBanner nBanner;

        VH(View view) {
            super(view);
        }
    }

    public static class Marker {
        private Marker() {
        }
    }
}
