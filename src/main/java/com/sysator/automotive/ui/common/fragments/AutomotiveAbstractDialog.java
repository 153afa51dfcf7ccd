/*
 * Base of the in-car pop-ups: an overlay screen whose layout (getDialogLayoutId) holds the texts
 * and a row of buttons (dialog_container_for_buttons). setupButtons fills that row from
 * ButtonItems; a press reaches onButtonClicked with the item's tag ("" for a plain button) and
 * its index, and then dismisses the pop-up.
 */
package com.sysator.automotive.ui.common.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.fragments.BaseFragment;

import java.util.List;

public abstract class AutomotiveAbstractDialog extends BaseFragment implements BaseFragment.OverlayFragment {

    /** A button of the row: its label and the tag it reports when pressed. */
    public static final class ButtonItem {
        public final String text;
        public final String tag;

        public ButtonItem(String text) {
            this(text, "");
        }

        public ButtonItem(String text, String tag) {
            this.text = text;
            this.tag = tag;
        }
    }

    /** The row of buttons, when the layout has one. */
    public LinearLayout buttonContainer;

    public abstract int getDialogLayoutId();

    @Override
    public final int getLayoutId() {
        return getDialogLayoutId();
    }

    public final void setupButtons(LinearLayout container, List<ButtonItem> items) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < items.size(); i++) {
            final ButtonItem item = items.get(i);
            final int index = i;
            Button button = (Button) inflater.inflate(R.layout.automotive_dialog_button, container, false);
            button.setText(item.text);
            button.setTag(item.tag);
            button.setOnClickListener(v -> onButtonClicked(item.tag, index));
            container.addView(button);
        }
    }

    public void onButtonClicked(String tag, int index) {
        requestDismiss();
    }
}
