/*
 * Translates the shared Navigator requests into automotive fragment changes. Each method picks a
 * fragment class, an argument Bundle and a FragmentNavigator.ShowMode, then passes them to the one
 * injected FragmentNavigator. Most screens open with DISMISS_ALL_BUT_BOTTOM, so only the bottom
 * fragment survives under the new one. The parking list uses ON_TOP, and some methods let the
 * caller choose the mode. When a parent screen and one of its sub-screens are both involved, two
 * transitions are merged and run as one. No state is kept beyond the three references given to the
 * constructor.
 */
package com.sysator.automotive.services.navigator;

import android.os.Bundle;

import com.sysator.automotive.ui.authentication.AutomotiveActivationRequiredFragment;
import com.sysator.automotive.ui.details.AutomotiveDetailsFragment;
import com.sysator.automotive.ui.navigation.AutomotiveNavigationFragment;
import com.sysator.automotive.ui.navigation.AutomotiveNearbyParkingFragment;
import com.sysator.automotive.ui.nearby.AutomotiveCategorySearchFragment;
import com.sysator.automotive.ui.nearby.AutomotiveNearbyFragment;
import com.sysator.automotive.ui.quick_search.AutomotiveQuickSearchFragment;
import com.sysator.automotive.ui.route_planner.AutomotiveRoutePlannerFragment;
import com.sysator.automotive.ui.settings.AutomotiveProfileSettingsFragment;
import com.sysator.automotive.ui.settings.AutomotiveSettingsFragment;
import com.sysator.automotive.ui.settings.AutomotiveVoiceSettingsFragment;
import com.sysator.automotive.ui.startup.AutomotiveSplashFragment;
import com.sysator.automotive.ui.startup.AutomotiveStartupErrorFragment;
import com.sysator.common.services.address.PoiCategoryResult;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.store.offers.LicensedOffer;
import com.sysator.common.services.store.offers.OfferGroup;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.common.share.Navigator;
import com.sysator.config.ResourceReader;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.common.fragments.FragmentTransition;
import com.sysator.ui.details.DetailsFragment;
import com.sysator.ui.store.RemoveAdsFragment;
import com.sysator.ui.store.StoreFragment;
import com.sysator.ui.store.StoreOfferDetailsFragment;
import com.sysator.ui.store.StoreUpdatesLoadFragment;
import com.sysator.ui.support.HelpCenterFragment;
import com.sysator.ui.support.SupportFragment;

public final class ScreenNavigator implements Navigator {
   protected final TaggingTarget tagger;
   protected final ResourceReader preferences;
   protected final FragmentNavigator fragmentManager;

   /**
    * All three references are stored as given, with no null checks, so a null fragmentManager
    * fails only when a navigation method runs.
    */
   public ScreenNavigator(FragmentNavigator fragmentManager, TaggingTarget tagger, ResourceReader preferences) {
      this.fragmentManager = fragmentManager;
      this.tagger = tagger;
      this.preferences = preferences;
   }

   @Override
   public final void openStore() {
      this.fragmentManager.show(StoreFragment.class, (Bundle)null, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
   }

   @Override
   public final void openStoreUpdates() {
      FragmentNavigator navigator = this.fragmentManager;
      // Pairs a transition that shows StoreFragment above the bottom fragment with one that
      // dismisses StoreUpdatesLoadFragment, so a single executeTransition call applies both
      // changes.
      FragmentTransition.Transition[] transitions = new FragmentTransition.Transition[]{navigator.createTransition(StoreFragment.class, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM), this.fragmentManager.createDismissTransition(StoreUpdatesLoadFragment.class)};
      navigator.executeTransition(navigator.combineTransitions(transitions));
   }

   @Override
   public final void openQuickSearch(String query, boolean voiceInput, FragmentNavigator.ShowMode showMode) {
      // Starts with arguments that carry only the voice flag. A non-null query replaces them with
      // arguments that carry the query as well.
      Bundle arguments = AutomotiveQuickSearchFragment.newArguments(voiceInput);
      if(query != null) {
         arguments = AutomotiveQuickSearchFragment.newArgumentsWithQuery(query, voiceInput);
      }

      this.fragmentManager.show(AutomotiveQuickSearchFragment.class, arguments, showMode);
   }

   @Override
   public final void openNearBy() {
      // Passes a null SearchResult and no section, unlike openNearByCategories, which opens the
      // same fragment with the CATEGORIES section selected.
      this.fragmentManager.show(AutomotiveNearbyFragment.class, AutomotiveNearbyFragment.newArguments((SearchResult)null), FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
   }

   @Override
   public final void openNearByCategories() {
      this.fragmentManager.show(AutomotiveNearbyFragment.class, AutomotiveNearbyFragment.newArgumentsForSection((SearchResult)null, AutomotiveNearbyFragment.Section.CATEGORIES), FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
   }

   @Override
   public final void openNearbyParking() {
      // The only fixed-mode screen here shown ON_TOP, so the current stack stays beneath the
      // parking list.
      this.fragmentManager.show(AutomotiveNearbyParkingFragment.class, (Bundle)null, FragmentNavigator.ShowMode.ON_TOP);
   }

   @Override
   public final void openSettings() {
      this.fragmentManager.show(AutomotiveSettingsFragment.class, (Bundle)null, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
   }

   @Override
   public final void openVoiceSettings() {
      FragmentNavigator navigator = this.fragmentManager;
      // Same pattern as openStoreUpdates: AutomotiveSettingsFragment is shown and
      // AutomotiveVoiceSettingsFragment is dismissed in one combined transition.
      FragmentTransition.Transition[] transitions = new FragmentTransition.Transition[]{navigator.createTransition(AutomotiveSettingsFragment.class, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM), this.fragmentManager.createDismissTransition(AutomotiveVoiceSettingsFragment.class)};
      navigator.executeTransition(navigator.combineTransitions(transitions));
   }

   @Override
   public final void openProfileSettings() {
      FragmentNavigator navigator = this.fragmentManager;
      // Same combined transition as openVoiceSettings, but the fragment dismissed is
      // AutomotiveProfileSettingsFragment.
      FragmentTransition.Transition[] transitions = new FragmentTransition.Transition[]{navigator.createTransition(AutomotiveSettingsFragment.class, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM), this.fragmentManager.createDismissTransition(AutomotiveProfileSettingsFragment.class)};
      navigator.executeTransition(navigator.combineTransitions(transitions));
   }

   @Override
   public final void openLocatorsSettings() {
      // There is no separate screen, so this request lands on the general settings screen.
      this.openSettings();
   }

   @Override
   public final void openDetails(SearchResult result, FragmentNavigator.ShowMode showMode) {
      // Passes the flags true, false to DetailsFragment.newArguments, while openDetailsForEdit
      // passes false, true. Otherwise both methods show the same fragment class with the caller's
      // mode.
      this.fragmentManager.show(AutomotiveDetailsFragment.class, DetailsFragment.newArguments(result, true, false), showMode);
   }

   @Override
   public final void openDetailsForEdit(SearchResult result, FragmentNavigator.ShowMode showMode) {
      this.fragmentManager.show(AutomotiveDetailsFragment.class, DetailsFragment.newArguments(result, false, true), showMode);
   }

   @Override
   public final void openStoreOffer(LicensedOffer offer) {
      // Ad-removal offers go to RemoveAdsFragment and every other group type goes to
      // StoreOfferDetailsFragment. Neither call passes a ShowMode. A null offer or offer.group
      // throws NullPointerException here.
      if(offer.group.type == OfferGroup.Type.ADS) {
         this.fragmentManager.show(RemoveAdsFragment.class, RemoveAdsFragment.newArguments(offer));
      } else {
         this.fragmentManager.show(StoreOfferDetailsFragment.class, StoreOfferDetailsFragment.newArguments(offer));
      }

   }

   @Override
   public final void openSupport() {
      this.fragmentManager.show(SupportFragment.class, (Bundle)null, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
   }

   @Override
   public final void openHelpCenter() {
      // Support is opened first and then every HelpCenterFragment instance is removed, so
      // SupportFragment is what remains shown.
      this.openSupport();
      this.fragmentManager.removeFragmentsOf(HelpCenterFragment.class);
   }

   @Override
   public final void openCategorySearch(SearchResult location, PoiCategoryResult category) {
      // No ShowMode is passed, so this uses the two-argument show.
      this.fragmentManager.show(AutomotiveCategorySearchFragment.class, AutomotiveCategorySearchFragment.newArguments(location, category));
   }

   @Override
   public final void openSplash(FragmentNavigator.ShowMode showMode) {
      this.fragmentManager.show(AutomotiveSplashFragment.class, (Bundle)null, showMode);
   }

   @Override
   public final Class<? extends BaseFragment> getRoutePlannerClass() {
      // Returns the class instead of showing it, so callers decide how and when to open the route
      // planner.
      return AutomotiveRoutePlannerFragment.class;
   }

   @Override
   public final Class<? extends BaseFragment> getNavigationClass() {
      return AutomotiveNavigationFragment.class;
   }

   @Override
   public final void noop() {
      // Removes every AutomotiveActivationRequiredFragment and shows nothing new.
      this.fragmentManager.removeFragmentsOf(AutomotiveActivationRequiredFragment.class);
   }

   @Override
   public final void openStartupError() {
      this.fragmentManager.show(AutomotiveStartupErrorFragment.class, (Bundle)null, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM);
   }
}
