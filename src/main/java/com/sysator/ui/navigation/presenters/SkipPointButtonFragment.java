/*
 * Shows one navigation button that either stops navigation or skips the next waypoint, and slides
 * it in or out. The presenter calls updateSkipPoint, which refreshes the icon, label and click
 * handler and then passes the last shown fraction to FragmentAnimator. Each value it reports goes
 * through applyButtonShown, which stores it and moves the container. Clicks go to the parent
 * fragment, which must implement SkipPointListener.
 */
package com.sysator.ui.navigation.presenters;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.SearchResult;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.places.PlaceDisplay;
import com.sysator.util.AnimUtils;
import com.sysator.util.DisplayUtils;
import com.sysator.util.FragmentAnimator;
import com.sysator.util.ViewUtils;

@e.a.d_2(a = SkipPointPresenter.class)
public class SkipPointButtonFragment extends PresenterFragment<SkipPointPresenter> implements SkipPointPresenter.SkipPointView {

    @Override
    public final int getLayoutId()
    {
        // Both the floating and the top layout must contain the three bound ids below, and
        // applyButtonShown moves the container differently for each.
        return isFloating() ? com.melvolor.karta.gps.es.R.layout.skip_point_button_float_fragment : com.melvolor.karta.gps.es.R.layout.skip_point_button_top_fragment;
    }

    @BindView(com.melvolor.karta.gps.es.R.id.skip_point_image) ImageView buttonImage;
    @BindView(com.melvolor.karta.gps.es.R.id.skip_point_text) TextView buttonText;
    @BindView(com.melvolor.karta.gps.es.R.id.stop_navigation_container) ViewGroup buttonContainer;

    public interface SkipPointListener {
        void onStopNavigation();
        void onSkipWaypoint();
    }

    private SkipPointListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent fragment is cast directly, so hosting this fragment under a parent that does
        // not implement SkipPointListener fails with a ClassCastException during creation.
        listener = (SkipPointListener)getParentFragment();
    }

    /**
     * Holds the last value given to applyButtonShown. It starts at 0, so the first update animates
     * from fully hidden, and later updates continue from wherever the previous animation stopped.
     */
    float buttonShownPercentage = 0;

    @Override
    public final void updateSkipPoint(boolean visible, SearchResult current, SearchResult destination)
    {
        // When hiding, or when there is no destination, the old icon, text and click handler are
        // kept, so the button looks unchanged while it animates out.
        if (visible && destination!=null)
        {
            buttonImage.setImageResource(current == null ? com.melvolor.karta.gps.es.R.drawable.ic_stop_navigation : com.melvolor.karta.gps.es.R.drawable.ic_skip_waypoint);
            // A null current means there is no waypoint left to skip, so the button stops
            // navigation. Otherwise the label names the destination only if it has a non-empty
            // name and its accuracy is not COORDINATE; a bare coordinate falls back to the generic
            // skip text.
            buttonText.setText(current == null ? getString(com.melvolor.karta.gps.es.R.string.stop_navigation_btn) :
                    !TextUtils.isEmpty( destination.getName()) && destination.getAccuracy() != Accuracy.COORDINATE ?
                            getString(com.melvolor.karta.gps.es.R.string.navigation_skip_waypoint_to_btn, PlaceDisplay.getBaseName(destination))
                            : getString(com.melvolor.karta.gps.es.R.string.navigation_skip_waypoint_btn));
            // The lambda captures this call's current, so a click acts on the state from the most
            // recent visible update.
            buttonContainer.setOnClickListener(v -> onButtonClicked(current, v));
        }

        // Runs on every call, visible or not, so this one path both shows and hides the button.
        FragmentAnimator.animateShown(visible, buttonShownPercentage, this, (value) -> applyButtonShown(value));
    }

    private void onButtonClicked(SearchResult current, View v) {
        if(current == null) {
            listener.onStopNavigation();
            return;
        }
        listener.onSkipWaypoint();
    }

    private void applyButtonShown(float value) {
        buttonShownPercentage = value;

        // Any value at or below 0 removes the container from layout entirely, instead of leaving
        // an invisible but clickable button.
        buttonContainer.setVisibility(buttonShownPercentage <= 0 ? View.GONE : View.VISIBLE);

        if (isFloating())
        {
            // The offset is the container's right edge relative to the root view, negated, and its
            // sign flips for right-to-left layouts so the button moves in from the opposite edge.
            float offset = -DisplayUtils.dpToPx(ViewUtils.getBoundsRelativeTo(buttonContainer, buttonContainer.getRootView()).right, getContext()) * (isLeftToRight() ? 1 : -1);
            buttonContainer.setTranslationX(AnimUtils.lerp(offset, 0, value));
        }
        else
        {
            // In the top layout the translation and the bottom margin both come from the negative
            // height of the container, so content below it shifts along with the button as it
            // hides or shows.
            buttonContainer.setTranslationY(AnimUtils.lerpToZero(-buttonContainer.getHeight(), value));
            ViewUtils.setBottomMargin(buttonContainer, AnimUtils.lerpToZero(-buttonContainer.getHeight(), value));
        }
    }
}
