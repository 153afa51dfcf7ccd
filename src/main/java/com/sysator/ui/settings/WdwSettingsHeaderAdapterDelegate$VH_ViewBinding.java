/*
 * ButterKnife binding for WdwSettingsHeaderAdapterDelegate.VH, written in the form of the
 * generated ones beside it: assigns txtAvailableCountries from the view with id
 * txtAvailableCountries when the holder is created, and sets it back to null in unbind.
 */
package com.sysator.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public class WdwSettingsHeaderAdapterDelegate$VH_ViewBinding implements Unbinder {
    private WdwSettingsHeaderAdapterDelegate.VH target;

    public WdwSettingsHeaderAdapterDelegate$VH_ViewBinding(WdwSettingsHeaderAdapterDelegate.VH target, View source) {
        this.target = target;

        target.txtAvailableCountries = Utils.findRequiredViewAsType(source, R.id.txtAvailableCountries, "field 'txtAvailableCountries'", TextView.class);
    }

    @Override
    public void unbind() {
        WdwSettingsHeaderAdapterDelegate.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAvailableCountries = null;
    }
}
