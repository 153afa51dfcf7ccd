/*
 * Maps each Navigator action onto FragmentNavigator calls by choosing the fragment class, its
 * arguments and a show mode. Plain screens use a single show call. Voice, profile and locator
 * settings and store updates combine a transition to the main screen with a dismiss transition and
 * execute both as one step. Two choices depend on data: the offer group type picks the store offer
 * screen, and a boolean read through config picks the category search screen.
 */
package com.sysator.common.share;

import android.os.Bundle;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.address.PoiCategoryResult;
import com.sysator.common.services.store.offers.LicensedOffer;
import com.sysator.common.services.store.offers.OfferGroup;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.config.ResourceReader;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.details.DetailsFragment;
import com.sysator.ui.navigation.NavigationFragment;
import com.sysator.ui.navigation.NearbyParkingFragment;
import com.sysator.ui.near_by.CategorySearchFragment;
import com.sysator.ui.near_by.EniroCategorySearchFragment;
import com.sysator.ui.near_by.NearByFragment;
import com.sysator.ui.quick_search.QuickSearchFragment;
import com.sysator.ui.route_planner.RoutePlannerFragment;
import com.sysator.ui.settings.LocatorsSelectionListFragment;
import com.sysator.ui.settings.MainSettingsFragment;
import com.sysator.ui.settings.NavigationSoundFragment;
import com.sysator.ui.settings.VoiceSettingsFragment;
import com.sysator.ui.startup.SplashFragment;
import com.sysator.ui.startup.StartupErrorFragment;
import com.sysator.ui.store.RemoveAdsFragment;
import com.sysator.ui.store.StoreFragment;
import com.sysator.ui.store.StoreOfferDetailsFragment;
import com.sysator.ui.store.StoreUpdatesLoadFragment;
import com.sysator.ui.support.HelpCenterFragment;
import com.sysator.ui.support.SupportFragment;

public final class NavigatorImpl implements Navigator {

    /**
     * The three collaborators are fixed at construction, and the class keeps no other state.
     */
    protected final FragmentNavigator navigator;
    protected final TaggingTarget tagger;
    protected final ResourceReader config;

    public NavigatorImpl(FragmentNavigator navigator, TaggingTarget tagger, ResourceReader config) {
        this.navigator = navigator;
        this.tagger = tagger;
        this.config = config;
    }

    @Override
    public final void openStore() {
        // DISMISS_ALL_BUT_BOTTOM is the mode used for the top-level screens here: store, settings,
        // near-by, support and startup error all use it.
        navigator.show(StoreFragment.class, null, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
    }

    @Override
    public final void openStoreUpdates() {
        // Both transitions are built first and passed to executeTransition as one combined
        // transition. The store screen and the dismiss transition for StoreUpdatesLoadFragment are
        // therefore applied together rather than as two separate navigations.
        navigator.executeTransition(navigator.combineTransitions(
                navigator.createTransition(StoreFragment.class, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM),
                navigator.createDismissTransition(StoreUpdatesLoadFragment.class)
        ));
    }

    @Override
    public final void openQuickSearch(String query, boolean isSearchFromKeyboard, FragmentNavigator.ShowMode showMode) {
        // Arguments default to the no-query form. Any non-null query, even an empty string,
        // switches to the form that carries it.
        Bundle args = QuickSearchFragment.createArguments(isSearchFromKeyboard);
        if(query != null) {
            args = QuickSearchFragment.createArguments(query, isSearchFromKeyboard);
        }
        navigator.show(QuickSearchFragment.class, args, showMode);
    }

    @Override
    public final void openNearBy() {
        // The cast to SearchResult selects the one-argument createArguments overload, and the null
        // location is passed on to NearByFragment.
        navigator.show(NearByFragment.class,
                NearByFragment.createArguments((SearchResult) null),
                FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
    }

    @Override
    public final void openNearByCategories() {
        navigator.show(NearByFragment.class,
                NearByFragment.createArguments(null, NearByFragment.Mode.CATEGORIES),
                FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
    }

    @Override
    public final void openNearbyParking() {
        // Unlike the other fixed-mode screens, parking uses ON_TOP instead of
        // DISMISS_ALL_BUT_BOTTOM.
        navigator.show(NearbyParkingFragment.class, null, FragmentNavigator.ShowMode.ON_TOP);
    }

    @Override
    public final void openSettings() {
        navigator.show(MainSettingsFragment.class, null, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
    }

    @Override
    public final void openVoiceSettings() {
        navigator.executeTransition(navigator.combineTransitions(
                navigator.createTransition(MainSettingsFragment.class, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM),
                navigator.createDismissTransition(VoiceSettingsFragment.class)
        ));
    }

    @Override
    public final void openProfileSettings() {
        // Profile settings open NavigationSoundFragment through the same main-settings transition
        // pattern as the voice and locator screens.
        navigator.executeTransition(navigator.combineTransitions(
                navigator.createTransition(MainSettingsFragment.class, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM),
                navigator.createDismissTransition(NavigationSoundFragment.class)
        ));
    }

    @Override
    public final void openLocatorsSettings() {
        navigator.executeTransition(navigator.combineTransitions(
                navigator.createTransition(MainSettingsFragment.class, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM),
                navigator.createDismissTransition(LocatorsSelectionListFragment.class)
        ));
    }

    @Override
    public final void openDetails(SearchResult data, FragmentNavigator.ShowMode showMode) {
        // The two details entry points differ only in the two boolean flags passed to
        // createArguments: true, false here and false, true in the edit variant.
        navigator.show(DetailsFragment.class, DetailsFragment.createArguments(data, true, false), showMode);
    }

    @Override
    public final void openDetailsForEdit(SearchResult data, FragmentNavigator.ShowMode showMode) {
        navigator.show(DetailsFragment.class, DetailsFragment.createArguments(data, false, true), showMode);
    }

    @Override
    public final void openStoreOffer(LicensedOffer offerRef) {
        // offerRef and its group must be non-null. ADS offers go to RemoveAdsFragment and every
        // other type goes to StoreOfferDetailsFragment, both through the show overload that takes
        // no show mode.
        if (offerRef.group.type == OfferGroup.Type.ADS) {
            navigator.show(RemoveAdsFragment.class,
                    RemoveAdsFragment.createArguments(offerRef));
        } else {
            navigator.show(StoreOfferDetailsFragment.class,
                    StoreOfferDetailsFragment.createArguments(offerRef));
        }
    }

    @Override
    public final void openSupport() {
        navigator.show(SupportFragment.class, null, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
    }

    @Override
    public final void openHelpCenter() {
        // Order matters: openSupport runs first, then removeFragmentsOf acts on the stack it
        // leaves and removes HelpCenterFragment instances.
        openSupport();
        navigator.removeFragmentsOf(HelpCenterFragment.class);
    }

    @Override
    public final void openCategorySearch(SearchResult location, PoiCategoryResult poiCategoryResult) {
        // The flag is read on each call. Both branches build their arguments with
        // CategorySearchFragment.createArguments, so only the fragment class differs.
        if (config.getBoolean2(R.bool.moca_eniro_enabled)) {
            navigator.show(EniroCategorySearchFragment.class,
                    CategorySearchFragment.createArguments(location, poiCategoryResult));
        } else {
            navigator.show(CategorySearchFragment.class,
                    CategorySearchFragment.createArguments(location, poiCategoryResult));
        }
    }

    @Override
    public final void openSplash(FragmentNavigator.ShowMode showMode) {
        navigator.show(SplashFragment.class, null, showMode);
    }

    @Override
    public final Class<? extends BaseFragment> getRoutePlannerClass() {
        return RoutePlannerFragment.class;
    }

    @Override
    public final Class<? extends BaseFragment> getNavigationClass() {
        return NavigationFragment.class;
    }

    /**
     * Does nothing, which gives callers a Navigator action with no effect.
     */
    @Override
    public final void noop() {
    }

    @Override
    public final void openStartupError() {
        navigator.show(StartupErrorFragment.class, null, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
    }

}
