/*
 * Connects SoundControlFragment to its layout: it looks up the sound button and the label, stores
 * them in the fragment's fields and sends button clicks to the fragment's click method. unbind
 * undoes all of this and may run only once.
 */
package com.sysator.ui.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.views.FloatingSquaredButton;

public final class SoundControlFragment_ViewBinding implements Unbinder {
    private SoundControlFragment target;

    private View soundButtonView;

    public SoundControlFragment_ViewBinding(final SoundControlFragment target, View source) {

        this.target = target;

        View view;
        // A required lookup, so a layout without R.id.sound_control_btn fails here instead of
        // leaving a null field.
        view = Utils.findRequiredView(source, R.id.sound_control_btn, "field 'soundControlBtn' and method 'onSoundButtonClicked$nlife_baseRelease'");
        target.soundControlBtn = Utils.castView(view, R.id.sound_control_btn, "field 'soundControlBtn'", FloatingSquaredButton.class);
        // The view is kept so that unbind can detach its click listener.
        soundButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a() {
                target.onSoundButtonClicked$nlife_baseRelease();
            }
        });
        target.soundStateTxt = Utils.findRequiredViewAsType(source, R.id.sound_state_text, "field 'soundStateTxt'", TextView.class);
    }


    @Override
    public void unbind() {
        SoundControlFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.soundControlBtn = null;
        target.soundStateTxt = null;

        // The listener is detached so the view no longer calls into the fragment.
        soundButtonView.setOnClickListener(null);
        soundButtonView = null;
    }
}
