/*
 * Shows a floating button that switches voice guidance sound between on and off, plus a text label
 * that briefly announces the current state. A click flips the mode in the presenter's settings.
 * showProgress, reached through the view interface, swaps the icon and text and fades the label
 * in, holds it, then fades it out. setWarningVisible shows or hides the button depending on which
 * fragment is on top.
 */
package com.sysator.ui.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.config.VoiceSettings;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.views.FloatingSquaredButton;
import com.sysator.ui.main.MapViewerFragment;
import com.sysator.util.ViewUtils;

@e.a.d_2(a = WrongWayWarningFragment.class)
public final class SoundControlFragment extends PresenterFragment<WrongWayWarningFragment>
        implements WrongWayWarningFragment.WrongWayWarningView {

    /**
     * Injected by SoundControlFragment_ViewBinding and set back to null on unbind, so it is usable
     * only while bound.
     */
    @BindView
    public FloatingSquaredButton soundControlBtn;

    @BindView
    public TextView soundStateTxt;

    /**
     * Applies the final button visibility once the fade animation has ended.
     */
    private static void applySoundState(SoundControlFragment view, boolean visible) {
        view.setButtonVisible(visible, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial icon: SOUND_OFF shows the muted icon, and any other mode shows the sound-on
        // icon.
        VoiceSettings.VoiceSoundMode mode = settings.voice().sound().get();
        int resId = mode == VoiceSettings.VoiceSoundMode.SOUND_OFF ? R.drawable.ic_sound_muted : R.drawable.ic_sound_on;
        soundControlBtn.setIcon(resId);
        soundControlBtn.setTint(ViewUtils.getThemeColor(requireContext(), R.attr.sound_button_icon_color));

        //noinspection ConstantConditions
        soundStateTxt.setTextColor(ViewUtils.getThemeColor(requireContext(), R.attr.sound_label_text_color));
        //noinspection ConstantConditions
        soundStateTxt.getBackground().setColorFilter(ViewUtils.getThemeColor(requireContext(), R.attr.sound_label_bkg_color), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a label fade that would otherwise keep running while paused.
        ViewUtils.cancelAnimations(soundStateTxt);
    }

    @OnClick
    public void onSoundButtonClicked$nlife_baseRelease() {
        WrongWayWarningFragment presenter = getPresenter();
        // SOUND_ON becomes SOUND_OFF, and every other value becomes SOUND_ON; the icon is changed
        // only in onViewCreated and showProgress.
        VoiceSettings.VoiceSoundMode mode = presenter.settings.voice().sound().get() == VoiceSettings.VoiceSoundMode.SOUND_ON
                ? VoiceSettings.VoiceSoundMode.SOUND_OFF : VoiceSettings.VoiceSoundMode.SOUND_ON;
        presenter.settings.voice().sound().set(mode);
    }

    @Override
    public void setWarningVisible(boolean visible) {
        BaseFragment topFragment = getTopFragment();

        if (topFragment instanceof MapViewerFragment) {
            // Animated only while the fragment is not resumed; when resumed the change is applied
            // at once.
            setButtonVisible(visible, !isResumed());
            // A label still on screen fades out now instead of waiting for its 3000 ms hold.
            if (!visible && soundStateTxt.isShown()) {
                ViewUtils.cancelAnimations(soundStateTxt);
                soundStateTxt.animate().setStartDelay(0).alpha(0);
            }
        } else if (topFragment instanceof NavigationFragment) {
            // Over the navigation screen the button is always shown, whatever the flag.
            setButtonVisible(true, false);
        } else {
            // sneakyThrow lets a checked Exception leave a method that declares none.
            throw sneakyThrow(new Exception("Wrong instance of top fragment at sound control fragment. It was " +
                    getTopFragment().getClass().getSimpleName()));
        }
    }

    /**
     * Without animation: VISIBLE and enabled, or GONE and disabled, with alpha reset to 1. With
     * animation only alpha moves, and the same end state is applied when the fade finishes, so a
     * faded-out button ends GONE at alpha 1.
     */
    private void setButtonVisible(final boolean visible, boolean animate) {
        if (animate) {
            soundControlBtn.animate().alpha(visible ? 1 : 0)
                           .setListener(new AnimatorListenerAdapter() {
                               @Override
                               public void onAnimationEnd(Animator animation) {
                                   applySoundState(SoundControlFragment.this, visible);
                               }
                           });
        } else {
            soundControlBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
            soundControlBtn.setEnabled(visible);
            soundControlBtn.setAlpha(1);
        }
    }

    /**
     * Show sound control indicator
     */
    @Override
    public void showProgress(VoiceSettings.VoiceSoundMode snd) {
        // Any mode other than SOUND_ON or SOUND_OFF keeps the old icon and text but still replays
        // the label animation.
        switch (snd) {
            case SOUND_ON:
                soundControlBtn.setIcon(R.drawable.ic_sound_on);
                soundStateTxt.setText(getString(R.string.map_sound_toggle_on));
                break;
            case SOUND_OFF:
                soundControlBtn.setIcon(R.drawable.ic_sound_muted);
                soundStateTxt.setText(getString(R.string.map_sound_toggle_off));
                break;
        }
        soundStateTxt.clearAnimation();
        // Set before the fade-in, so the 300 ms fade-in is followed by a 3000 ms hold and a 300 ms
        // fade-out, about 3.6 s in all.
        soundStateTxt.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                soundStateTxt.animate().alpha(0)
                             .setDuration(300)
                             .setStartDelay(3000);
            }
        });
        soundStateTxt.setAlpha(0);
        soundStateTxt.animate().alpha(1).setDuration(300).setStartDelay(0);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sound_control_fragment;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T makes the throw unchecked; nothing is returned, and the return type only
        // allows callers to write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
