/*
 * Wires the views of FullScreenDialogFragment's layout into its package-private fields and sends
 * clicks on the OK container to onOkClicked; unbind reverses this. Each lookup throws, quoting the
 * field description, if its id is missing from the inflated view, so the layout must contain every
 * id used here.
 */
package com.sysator.ui.common.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public class FullScreenDialogFragment_ViewBinding implements Unbinder {
    private FullScreenDialogFragment target;

    /**
     * Kept apart from target.okButtonContainer so that unbind can still remove the listener after
     * the target's fields have been nulled.
     */
    private View viewOkButtonContainer;

    public FullScreenDialogFragment_ViewBinding(final FullScreenDialogFragment target, View source) {
        this.target = target;

        View view;
        target.fadeInContent = Utils.findRequiredView(source, R.id.fade_in_content, "field 'fadeInContent'");
        target.resultImage = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'resultImage'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, com.melvolor.karta.gps.es.R.id.title_text, "field 'titleText'", TextView.class);
        target.subtitleText = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'subtitleText'", TextView.class);
        target.spinner = Utils.findRequiredView(source, R.id.spinner, "field 'spinner'");
        // The same view becomes both the field and the click source, so the whole container takes
        // the click, not just the image inside it.
        view = Utils.findRequiredView(source, R.id.ok_button_container, "field 'okButtonContainer' and method 'onOkClicked'");
        target.okButtonContainer = view;
        viewOkButtonContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClicked();
            }
        });
        target.okButtonImage = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'okButtonImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        FullScreenDialogFragment target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.fadeInContent = null;
        target.resultImage = null;
        target.titleText = null;
        target.subtitleText = null;
        target.spinner = null;
        target.okButtonContainer = null;
        target.okButtonImage = null;

        viewOkButtonContainer.setOnClickListener(null);
        viewOkButtonContainer = null;
    }
}
