/*
 * Looks up the four VH views by id in the inflated row when the holder is built and assigns them
 * to its fields; unbind releases them.
 */
package com.sysator.ui.common.lists.adapter_delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public class AddressAdapterDelegate$VH_ViewBinding implements Unbinder {
    private AddressAdapterDelegate.VH target;

    public AddressAdapterDelegate$VH_ViewBinding(AddressAdapterDelegate.VH target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'title'", TextView.class);
        target.other = Utils.findRequiredViewAsType(source, R.id.coordinate_text, "field 'other'", TextView.class);
        // The separator field is a plain View, so it is fetched with findRequiredView and no type
        // argument, unlike the other three.
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
        target.crossings = Utils.findRequiredViewAsType(source, R.id.crossings_button, "field 'crossings'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AddressAdapterDelegate.VH target = this.target;
        // Unbind works only once; target is cleared before the fields, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.other = null;
        target.separator = null;
        target.crossings = null;
    }
}
