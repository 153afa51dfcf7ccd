/*
 * Base for a full-screen overlay that shows a spinner while work is pending and, once a subclass
 * calls showResult, replaces it with a result image and an OK button. Subclasses supply the icon
 * and text resources. updateViews reapplies all of them, and decides every visibility from
 * resultReady alone, on each change.
 */
package com.sysator.ui.common.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;

public abstract class FullScreenDialogFragment<P extends ReactiveFragment> extends PresenterFragment<P>
        implements BaseFragment.OverlayFragment {

    @BindView(R.id.fade_in_content) View fadeInContent;
    @BindView(R.id.result_image) ImageView resultImage;
    @BindView(R.id.ok_button) ImageView okButtonImage;
    @BindView(R.id.title_text) TextView titleText;
    @BindView(R.id.subtitle_text) TextView subtitleText;
    @BindView(R.id.spinner) View spinner;
    @BindView(R.id.ok_button_container) View okButtonContainer;
    /**
     * Starts false. Once showResult sets it, nothing in this class sets it back.
     */
    private boolean resultReady = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delayed fade-in runs only on a first creation before any result exists. After a
        // restore, or when the result is already in, the content appears at full opacity straight
        // away.
        if (savedInstanceState == null && !resultReady) {
            fadeInContent.setAlpha(0);
            fadeInContent.animate().setStartDelay(350).setDuration(600).alpha(1);
        }
        updateViews();
    }

    protected final void showResult() {
        resultReady = true;
        // Cancels the pending animation first, so a result that arrives during the 350 ms delay or
        // the 600 ms fade is not left partly transparent.
        fadeInContent.animate().cancel();
        fadeInContent.setAlpha(1);
        updateViews();
    }

    private void updateViews() {
        okButtonImage.setImageDrawable(ContextCompat.getDrawable(getContext(), getOkIconRes()));
        resultImage.setImageDrawable(ContextCompat.getDrawable(getContext(), getResultIconRes()));
        titleText.setText(getTitleRes());
        subtitleText.setText(getSubtitleRes());
        // The result image needs both a ready result and shouldHideImages() returning false. The
        // spinner and the OK button are never visible at the same time.
        resultImage.setVisibility(resultReady && !shouldHideImages() ? View.VISIBLE : View.GONE);
        okButtonContainer.setVisibility(resultReady ? View.VISIBLE : View.GONE);
        spinner.setVisibility(resultReady ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.ok_button_container) protected void onOkClicked() {
        dismissDialog();
    }

    @Override
    public final boolean onBackPressed() {
        // Back dismisses only after the result is shown. While the spinner is up it does nothing
        // here, and the method returns false in both cases.
        if (resultReady) {
            dismissDialog();
        }
        return false;
    }

    protected void dismissDialog() {
        requestDismiss();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.full_screen_dialog_fragment;
    }

    protected abstract int getResultIconRes();

    protected abstract int getOkIconRes();

    protected abstract int getTitleRes();

    protected abstract int getSubtitleRes();

}
