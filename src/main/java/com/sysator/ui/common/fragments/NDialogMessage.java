/*
 * Generic confirm/cancel message dialog driven entirely by its argument Bundle. createArguments
 * stores the title, message, button labels, an optional result key and a screen key under fixed
 * string keys, and onCreate and onCreateView read them back. On confirm it passes setResult a
 * Bundle that maps the result key to true, then dismisses.
 */
package com.sysator.ui.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.tagging.TaggingValues.ElementKey;
import com.sysator.util.Bundles;

public class NDialogMessage extends NDialogFragment implements BaseFragment.OverlayFragment {
    /**
     * Overload with no screen key, so getScreen later returns null.
     */
    public static Bundle createArguments(String title, String msg, String yesBtn, String cancelBtn, String retCode) {
        return createArguments(title, msg, yesBtn, cancelBtn, retCode, null);
    }

    /**
     * The string keys here must match the ones read in onCreate, onCreateView and onConfirm.
     */
    public static Bundle createArguments(String title, String msg, String yesBtn, String cancelBtn, String retCode, ElementKey screen) {
        return new Bundles.BundleBuilder()
                .put("title", title)
                .put("msg", msg)
                .put("ok", yesBtn)
                .put("cancel", cancelBtn)
                .put("ret_code", retCode)
                .put("screen", screen)
                .bundle;
    }

    @Override
    protected ElementKey getScreen() {
        return screen;
    }

    @BindView(R.id.message) public TextView messageView;
    private ElementKey screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen key is read here in onCreate, and a missing key gives null.
        screen = (ElementKey) getArguments().getSerializable("screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final String title = getArguments().getString("title");
        final String message = getArguments().getString("msg");
        // A null label falls back to the default OK or cancel string, but an empty string is kept
        // and then hides that button. BootErrorDialog relies on this: it passes "" for cancel, so
        // no cancel button appears.
        final String yesText = getArguments().getString("ok") != null ? getArguments().getString("ok") : getString(R.string.ok_btn).toUpperCase();
        final String cancelText = getArguments().getString("cancel") != null ? getArguments().getString("cancel") : getString(R.string.cancel_btn_uppercase);
        // These setters run only after super.onCreateView, because the views are bound there.
        setTitle(title);
        setCancelText(cancelText);
        setConfirmText(yesText);
        setMessage(message);

        return rootView;
    }

    @Override
    protected final int getContentLayoutRes() {
        return R.layout.dialog_message;
    }

    @Override
    @OnClick
    public void onConfirm() {
        // Without a ret_code no result is set and the dialog only dismisses. With ret_code "x",
        // the result Bundle holds x=true.
        final String retCode = getArguments().getString("ret_code");
        if (retCode != null) {
            setResult(new Bundles.BundleBuilder().put(retCode, true).bundle);
        }
        requestDismiss();
    }

    protected final void setMessage(CharSequence textRes) {
        messageView.setText(textRes);
    }
}
