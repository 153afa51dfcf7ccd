/*
 * Declares the screen-opening actions that callers use instead of building fragment transitions
 * themselves. Each open method takes only the data the target screen needs, and some let the
 * caller choose a FragmentNavigator.ShowMode.
 */
package com.sysator.common.share;

import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.address.PoiCategoryResult;
import com.sysator.common.services.store.model.LicensedOffer;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.FragmentNavigator;

public interface Navigator {

    void openStore();

    void openStoreOffer(LicensedOffer offerRef);

    void openCategorySearch(SearchResult location, PoiCategoryResult poiCategoryResult);

    void openDetails(SearchResult data, FragmentNavigator.ShowMode showMode);

    void openSplash(FragmentNavigator.ShowMode showMode);

    void openQuickSearch(String query, boolean isSearchFromKeyboard, FragmentNavigator.ShowMode showMode);

    void openStoreUpdates();

    void openDetailsForEdit(SearchResult data, FragmentNavigator.ShowMode showMode);

    void openNearBy();

    void openNearByCategories();

    void openNearbyParking();

    void openSettings();

    void openVoiceSettings();

    void openProfileSettings();

    void openLocatorsSettings();

    void openSupport();

    void openHelpCenter();

    /**
     * Unlike the open methods, these two only return a fragment class and show nothing, so the
     * caller decides how to display it.
     */
    Class<? extends BaseFragment> getRoutePlannerClass();

    Class<? extends BaseFragment> getNavigationClass();

    void noop();

    void openStartupError();

}
