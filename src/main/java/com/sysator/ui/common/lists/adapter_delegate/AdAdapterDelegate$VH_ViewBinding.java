/*
 * Fills the VH's nBanner field from the view with id nbanner when the holder is constructed, and
 * clears it again in unbind.
 */
package com.sysator.ui.common.lists.adapter_delegate;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.advertisement.NBanner;

public class AdAdapterDelegate$VH_ViewBinding implements Unbinder {
    private AdAdapterDelegate.VH target;

    public AdAdapterDelegate$VH_ViewBinding(AdAdapterDelegate.VH target, View source) {
        this.target = target;

        target.nBanner = Utils.findRequiredViewAsType(source, R.id.nbanner, "field 'nBanner'", NBanner.class);
    }

    @Override
    public void unbind() {
        AdAdapterDelegate.VH target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nBanner = null;
    }
}
