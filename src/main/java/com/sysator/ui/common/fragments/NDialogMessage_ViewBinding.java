/*
 * Extends the base binding with the message TextView, plus a second listener on the same
 * confirm_button view that replaces the one the parent set; both forward to onConfirm. unbind
 * clears this class's own state first, then calls super.unbind for the inherited fields.
 */
package com.sysator.ui.common.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public class NDialogMessage_ViewBinding extends NDialogFragment_ViewBinding {
    private NDialogMessage target;

    private View viewConfirmButton;

    public NDialogMessage_ViewBinding(final NDialogMessage target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
        // Looks up confirm_button again only for the click route, because the parent binding
        // already set the field.
        view = Utils.findRequiredView(source, com.melvolor.karta.gps.es.R.id.confirm_button, "method 'onConfirm'");
        viewConfirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        NDialogMessage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.messageView = null;

        viewConfirmButton.setOnClickListener(null);
        viewConfirmButton = null;

        // Called last, so the parent's null check and cleanup still run after this class's own
        // state is released.
        super.unbind();
    }
}
