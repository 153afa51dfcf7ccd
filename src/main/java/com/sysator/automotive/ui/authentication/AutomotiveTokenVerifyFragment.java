/*
 * Shows the outcome of a token verification driven by TokenVerifyPresenter. The presenter calls
 * showProgress with OK, NO_NET or ERROR, and the fragment hides the waiting layout, swaps in the
 * matching icon and texts, and gives the single button a listener for that outcome. The isWaiting
 * flag decides whether the action button or the waiting button is shown. It starts false, and the
 * success listener sets it and refreshes the buttons before asking the presenter's flow controller
 * to proceed.
 */
package com.sysator.automotive.ui.authentication;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.automotive.ui.illustrations.AutomotiveIcons;
import com.sysator.ui.common.fragments.PresenterFragment;

import javax.inject.Inject;

@e.a.d_2(a = TokenVerifyPresenter.class)
public final class AutomotiveTokenVerifyFragment extends
    PresenterFragment<TokenVerifyPresenter> implements TokenVerifyPresenter.View2 {

    @BindView
    public View waitingLayout;

    @BindView
    public View waitingButton;

    @BindView
    public ImageView icon;

    @BindView
    public TextView title;

    @BindView
    public TextView subtitle;

    @BindView
    public Button button;

    /**
     * Package-private so that WaitingClickListener can set it; it is read only by
     * updateButtonVisibility.
     */
    boolean isWaiting;
    @Inject
    public AutomotiveIcons imageProvider;

    // Lets the click listeners refresh the button state
    public static final void refreshButtons(AutomotiveTokenVerifyFragment fragment) {
        // Forwards to the private updateButtonVisibility, which the separate listener classes
        // cannot call directly.
        fragment.updateButtonVisibility();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Application.getComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the initial state once the bound views exist: with isWaiting still false, the
        // button shows and the waiting button stays hidden.
        updateButtonVisibility();
    }

    /**
     * Keeps exactly one of button and waitingButton visible. With isWaiting true, button is GONE
     * and waitingButton is VISIBLE; with false it is the reverse.
     */
    private final void updateButtonVisibility() {
        int visibility;
        button.setVisibility(isWaiting ? View.GONE : View.VISIBLE);
        View view = waitingButton;
        visibility = isWaiting ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
    }

    @Override
    public void showProgress(TokenVerifyPresenter.VerificationResult verificationResult) {
        switch (verificationResult) {
            case OK:
                waitingLayout.setVisibility(View.GONE);
                icon.setImageResource(imageProvider.activationOkIllustration());
                title.setText(getString(R.string.product_activation_success_title));
                subtitle.setVisibility(View.GONE);
                button.setText(getString(R.string.go_to_map_btn_uppercase));
                // Each case replaces any earlier listener, so the button's action matches the last
                // result shown.
                button.setOnClickListener(new WaitingClickListener(this));
                return;
            case NO_NET:
                waitingLayout.setVisibility(View.GONE);
                icon.setImageResource(imageProvider.noInternetIllustration());
                title.setText(getString(R.string.product_activation_failed_no_internet_title));
                subtitle.setText(getString(R.string.product_activation_failed_no_internet_msg));
                button.setText(getString(R.string.retry_btn_uppercase));
                button.setOnClickListener(new NoNetRetryClickListener(this));
                return;
            case ERROR:
                waitingLayout.setVisibility(View.GONE);
                icon.setImageResource(imageProvider.activationFailedIllustration());
                title.setText(getString(R.string.product_activation_failed_title));
                subtitle.setText(getString(R.string.product_activation_failed_msg));
                button.setText(getString(R.string.retry_btn_uppercase));
                button.setOnClickListener(new ErrorRetryClickListener(this));
                return;
            default:
                return;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.automotive_token_verify_layout;
    }
}
