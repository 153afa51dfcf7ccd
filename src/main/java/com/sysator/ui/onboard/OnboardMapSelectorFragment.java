/*
 * Onboarding screen that spins a satellite graphic while a map offer is being found. It then shows
 * either a proceed button for the detected offer or a button to pick a map when there is none. The
 * presenter drives it through showOffer, openSlides, showNotEnoughSpace and confirmMobileDownload,
 * and proceed hands the offer back through onMapSelected. Fragments opened from here report back
 * through onResult: a chosen map is passed to the presenter's detectedOffer, and the mobile-data
 * flag jumps straight to the slides.
 */
package com.sysator.ui.onboard;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.catalog.model.LicensedOffer;
import com.sysator.common.services.catalog.model.OfferGroup;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.store.NotEnoughSpaceFragment;
import com.sysator.ui.store.StoreLoadOsmCatalogFragment;
import com.sysator.ui.store.UninstallWarningDialog;

import java.util.ArrayList;
import java.util.Collections;

import pl.droidsonroids.gif.GifImageView;

@e.a.d_2(a = OnboardMapSelectorPresenter.class)
public class OnboardMapSelectorFragment extends PresenterFragment<OnboardMapSelectorPresenter>
        implements OnboardMapSelectorPresenter.View {

    @Override public final TaggingValues.ElementKey getTaggingScreen() {
        return TaggingValues.ElementKey.ONBOARDING_WELCOME_SCREEN;
    }

    @Override public final int getScreenMode() {
        return 1;
    }

    @Override public final int getLayoutId() {
        return R.layout.onboard_map_selector_fragment;
    }


    /**
     * OnboardMapSelectorFragment_ViewBinding assigns these fields and its unbind sets them back to
     * null, so they are only valid between those two calls.
     */
    @BindView View satellites;
    @BindView GifImageView onboardingGifView;
    @BindView View findingLocation;
    @BindView View proceedBtn;
    @BindView View mapChooseBtn;
    @BindView TextView mapName;
    @BindView TextView anotherMapBtn;

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Application.getInstance();

        // The pivot at 0.5, 0.5 relative to self is the view's own centre. Repeating forever with
        // linear interpolation at 12000 ms per turn gives a steady 360 / 12 = 30 degrees per
        // second.
        RotateAnimation anim = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F
                , RotateAnimation.RELATIVE_TO_SELF, 0.5F
        );
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(12000L);
        satellites.startAnimation(anim);
    }

    @Override public void showOffer(OfferGroup offer) {
        // The finding-location view is hidden on every call, whether or not an offer was found.
        findingLocation.setVisibility(View.GONE);

        final boolean hasOffer = offer != null;
        // Example: with an offer, proceed and another-map are visible and choose-map is gone. With
        // null, proceed is gone, choose-map is visible, and another-map is INVISIBLE, so it keeps
        // its layout space.
        proceedBtn.setVisibility(hasOffer ? View.VISIBLE : View.GONE);
        anotherMapBtn.setVisibility(hasOffer ? View.VISIBLE : View.INVISIBLE);
        mapChooseBtn.setVisibility(hasOffer ? View.GONE : View.VISIBLE);
        mapName.setText(offer == null ? null : offer.name);

        if (offer != null) {
            // The listener is replaced on each call, so proceed always selects the most recently
            // shown offer.
            proceedBtn.setOnClickListener(v -> selectMap(offer, v));
        } else {
            host.onNoOfferDetected();
        }
    }

    @Override public final void openSlides(OfferGroup offer) {
        showSlides(offer);
    }

    @Override public final void showNotEnoughSpace(long bytesNeeded) {
        showFragment(NotEnoughSpaceFragment.class, NotEnoughSpaceFragment.newArguments(bytesNeeded));
    }

    /**
     * The title is the warning title template filled with the configured mobile-data warning size,
     * formatted as a short file size, and the dialog receives the offer wrapped as a single
     * LicensedOffer.
     */
    @Override public final void confirmMobileDownload(OfferGroup offer) {
        showFragment(UninstallWarningDialog.class, UninstallWarningDialog.newArguments(String.format(
                getString(R.string.downloads_3g_warning_title),
                Formatter.formatShortFileSize(requireContext(), settings.getMobileDataWarningSize().get())),
                getString(R.string.downloads_3g_warning_msg),
                getString(R.string.yes_btn_uppercase),
                getString(R.string.cancel_btn_uppercase),
                Collections.singletonList(new LicensedOffer(offer)),
                false
        ));
    }

    /**
     * The presenter decides between the space screen, the mobile-data warning and the slides.
     */
    private void selectMap(OfferGroup offer, View v) {
        getPresenter().onMapSelected(offer);
    }

    /**
     * Both map buttons open StoreLoadOsmCatalogFragment and differ only in the title string
     * resource they pass.
     */
    @OnClick void onChooseMapClicked() {
        showFragment(StoreLoadOsmCatalogFragment.class, StoreLoadOsmCatalogFragment.newArguments(R.string.onboard_choose_map_btn));
    }

    @OnClick void onAnotherMapClicked() {
        showFragment(StoreLoadOsmCatalogFragment.class, StoreLoadOsmCatalogFragment.newArguments(R.string.onboard_choose_other_map));
    }

    @Override public final void onResult(Bundle savedInstanceState) {
        super.onResult(savedInstanceState);

        // A chosen map goes through detectedOffer.a, the same call the presenter uses for a
        // looked-up offer, and the presenter's showOffer consumer reads detectedOffer.
        OfferGroup selectedMap = (OfferGroup) savedInstanceState.getSerializable("selected_map");
        if (selectedMap != null) {
            getPresenter().detectedOffer.a(selectedMap);
        }

        // When this flag is set, products_to_install must be present and non-empty, because only
        // its first offer is read to open the slides.
        if (savedInstanceState.getBoolean("popup_mobile_data_warning", false)) {
            ArrayList<LicensedOffer> productsToInstall = (ArrayList<LicensedOffer>)
                    savedInstanceState.getSerializable("products_to_install");
            showSlides(productsToInstall.get(0).offer);
        }
    }

    /**
     * Shared by the presenter's openSlides and the mobile-data path in onResult.
     */
    private void showSlides(OfferGroup offer) {
        showFragmentWithMode(OnboardSlidesFragment.class, OnboardSlidesFragment.newArguments(offer), FragmentNavigator.ShowMode.REPLACE);
    }
}
