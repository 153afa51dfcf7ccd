/*
 * Binds the in-car pop-up's row of buttons (optional: not every pop-up layout has one).
 */
package com.sysator.automotive.ui.common.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public class AutomotiveAbstractDialog_ViewBinding implements Unbinder {
    private AutomotiveAbstractDialog target;

    public AutomotiveAbstractDialog_ViewBinding(AutomotiveAbstractDialog target, View source) {
        this.target = target;
        // findOptionalViewAsType leaves buttonContainer null when the inflated layout has no
        // dialog_container_for_buttons view, so code that reads the field must handle null.
        target.buttonContainer = Utils.findOptionalViewAsType(source, R.id.dialog_container_for_buttons, "field 'buttonContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutomotiveAbstractDialog target = this.target;
        // A second unbind finds target already cleared and throws, so each binding can be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping this binding's and the fragment's references lets the unbound views go once the
        // screen releases them.
        this.target = null;
        target.buttonContainer = null;
    }
}
