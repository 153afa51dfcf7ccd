/*
 * Assigns VH's thumbnail from the view with id thumbnail when the holder is created, and sets it
 * back to null in unbind.
 */
package com.sysator.ui.common.lists.adapter_delegate;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public class BasicImageViewListAdapterDelegate$VH_ViewBinding implements Unbinder {
    private BasicImageViewListAdapterDelegate.VH target;

    public BasicImageViewListAdapterDelegate$VH_ViewBinding(BasicImageViewListAdapterDelegate.VH target, View source) {
        this.target = target;

        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    }

    @Override
    public void unbind() {
        BasicImageViewListAdapterDelegate.VH target = this.target;
        // Bindings clear only once; unbinding again throws IllegalStateException because target is
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thumbnail = null;
    }
}
