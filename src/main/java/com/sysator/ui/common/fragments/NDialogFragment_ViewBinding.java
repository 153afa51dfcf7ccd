/*
 * Binds NDialogFragment's image, title and button views, and attaches listeners that forward
 * cancel, confirm and background taps to the fragment; unbind nulls the fields and removes each
 * listener. Ids come from two different R classes, and every lookup throws, quoting its
 * description, if its id is absent.
 */
package com.sysator.ui.common.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public class NDialogFragment_ViewBinding implements Unbinder {
    private NDialogFragment target;

    /**
     * These views are kept so unbind can remove their listeners. The dialog root has no field on
     * the fragment, only a click route.
     */
    private View viewCancelButton;
    private View viewConfirmButton;
    private View viewDialogRoot;

    public NDialogFragment_ViewBinding(final NDialogFragment target, View source) {
        this.target = target;

        View view;
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, com.melvolor.karta.gps.es.R.id.cancel_button, "field 'cancelButton' and method 'onCancel'");
        // castView checks that the view found is a TextView and throws, quoting the description,
        // if it is not.
        target.cancelButton = Utils.castView(view, com.melvolor.karta.gps.es.R.id.cancel_button, "field 'cancelButton'", TextView.class);
        viewCancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, com.melvolor.karta.gps.es.R.id.confirm_button, "field 'confirmButton' and method 'onConfirm'");
        target.confirmButton = Utils.castView(view, com.melvolor.karta.gps.es.R.id.confirm_button, "field 'confirmButton'", TextView.class);
        viewConfirmButton = view;
        // Forwards to target.onConfirm, which runs any subclass override.
        // NDialogMessage_ViewBinding later sets another listener on this same view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
        view = Utils.findRequiredView(source, com.melvolor.karta.gps.es.R.id.dialog_root, "method 'onDialogRootClick'");
        viewDialogRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDialogRootClick();
            }
        });
    }

    @Override
    public void unbind() {
        NDialogFragment target = this.target;
        // Throws on a second call, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.image = null;
        target.title = null;
        target.cancelButton = null;
        target.confirmButton = null;

        // Listeners are removed through the saved view references, since the fragment fields were
        // nulled just above.
        viewCancelButton.setOnClickListener(null);
        viewCancelButton = null;
        viewConfirmButton.setOnClickListener(null);
        viewConfirmButton = null;
        viewDialogRoot.setOnClickListener(null);
        viewDialogRoot = null;
    }
}
