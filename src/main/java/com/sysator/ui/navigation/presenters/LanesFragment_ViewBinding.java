/*
 * Binds LanesFragment's lanesContainer to the lanes_container view and clears the reference on
 * unbind. The binding can be unbound only once.
 */
package com.sysator.ui.navigation.presenters;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public class LanesFragment_ViewBinding implements Unbinder {
    private LanesFragment target;

    public LanesFragment_ViewBinding(LanesFragment target, View source) {
        this.target = target;
        // This throws if the layout lacks lanes_container or the view is not a ViewGroup.
        target.lanesContainer = Utils.findRequiredViewAsType(source, R.id.lanes_container, "field 'lanesContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        LanesFragment target = this.target;
        // The target is already null after the first unbind, so a repeated call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.lanesContainer = null;
    }
}
