/*
 * The in-car message pop-up: a title, a message and a row of buttons, all given in its arguments
 * (createArguments(builder()...build())). A result button sets the result {its key: true} for the
 * screen below (or the one that opened it for a result) before the pop-up closes; a plain button
 * only closes it.
 */
package com.sysator.automotive.ui.common.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvolor.karta.gps.es.R;

import java.util.ArrayList;
import java.util.List;

public final class AutomotiveDialogMessage extends AutomotiveAbstractDialog {
    private static final String TITLE = "title";
    private static final String MESSAGE = "msg";
    private static final String BUTTON_TEXTS = "button_texts";
    private static final String BUTTON_KEYS = "button_keys";

    /** What the pop-up shows. */
    public static final class Options {
        final int titleRes;
        final int messageRes;
        final ArrayList<String> texts;
        final ArrayList<String> keys;

        Options(Builder builder) {
            titleRes = builder.titleRes;
            messageRes = builder.messageRes;
            texts = new ArrayList<>(builder.texts);
            keys = new ArrayList<>(builder.keys);
        }

        public static final class Builder {
            public int titleRes;
            public int messageRes;
            private final List<String> texts = new ArrayList<>();
            private final List<String> keys = new ArrayList<>();

            /** A button that only closes the pop-up. */
            public Builder addButton(String text) {
                return addResultButton(text, "");
            }

            /** A button that sets the result {key: true} before closing. */
            public Builder addResultButton(String text, String key) {
                texts.add(text);
                keys.add(key);
                return this;
            }

            public Options build() {
                return new Options(this);
            }
        }
    }

    public static Options.Builder builder() {
        return new Options.Builder();
    }

    public static Bundle createArguments(Options options) {
        Bundle args = new Bundle();
        args.putInt(TITLE, options.titleRes);
        args.putInt(MESSAGE, options.messageRes);
        args.putStringArrayList(BUTTON_TEXTS, options.texts);
        args.putStringArrayList(BUTTON_KEYS, options.keys);
        return args;
    }

    @Override
    public int getDialogLayoutId() {
        return R.layout.automotive_n_dialog_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.dialog_title)).setText(args.getInt(TITLE));
        ((TextView) view.findViewById(R.id.dialog_subtitle)).setText(args.getInt(MESSAGE));
        List<String> texts = args.getStringArrayList(BUTTON_TEXTS);
        List<String> keys = args.getStringArrayList(BUTTON_KEYS);
        List<ButtonItem> items = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            items.add(new ButtonItem(texts.get(i), keys.get(i)));
        }
        setupButtons(buttonContainer, items);
    }

    @Override
    public void onButtonClicked(String tag, int index) {
        if (!tag.isEmpty()) {
            Bundle result = new Bundle();
            result.putBoolean(tag, true);
            setResult(result);
        }
        super.onButtonClicked(tag, index);
    }
}
