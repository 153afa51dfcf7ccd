/*
 * Extends the generic startup controller for the automotive app. Once startup completes, the map
 * screen becomes the only fragment and a trip stored in TripStore is resumed. The trip's toll,
 * motorway and ferry choices are applied to the route options before navigation to its destination
 * is requested.
 */
package com.sysator.automotive.services.startup;

import com.sysator.automotive.services.resume_trip.TripData;
import com.sysator.automotive.services.resume_trip.TripStore;
import com.sysator.automotive.ui.main.AutomotiveMapViewerFragment;
import com.sysator.common.services.NavigationService;
import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.common.services.navigation.state.RouteOptions;
import com.sysator.common.services.render.LicenseStore;
import com.sysator.common.services.traffic.LicenseService;
import com.sysator.common.services.licensing.RxLicenseService;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.startup.StartupCheck;
import com.sysator.common.services.startup.StartupFlowController;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.common.share.Navigator;
import com.sysator.common.share.StartupTask;
import com.sysator.config.AppConfig;
import com.sysator.prefs.AppSettings;
import com.sysator.ui.common.fragments.FragmentNavigator;

import java.util.List;

public final class StartupFlow extends StartupFlowController {
   private final TripStore resumeTripStore;
   private final NavigationService tripRestorer;

   public StartupFlow(FragmentNavigator fragmentNavigator, TaggingTarget tagger, NavigationController navigationController, Navigator navigator, RxLicenseService rxLicenseService, AppSettings settings, LicenseStore licenseStore, AppConfig config, LicenseService licenseService, StartupCheck startupChecker, List<? extends StartupTask> startupListeners, TripStore resumeTripStore, NavigationService tripRestorer) {
      // Hands every shared dependency to StartupFlowController, whose navigator and navigation
      // fields showMap reads. The raw List cast only adapts the
      // wildcard type.
      super(fragmentNavigator, tagger, navigationController, navigator, rxLicenseService, settings, licenseStore, config, licenseService, startupChecker, (List)startupListeners);
      this.resumeTripStore = resumeTripStore;
      this.tripRestorer = tripRestorer;
   }

   // Shows the map and, if a trip was saved, restores its route options and destination.
   @Override
   protected final void showMap() {
      navigator.show(AutomotiveMapViewerFragment.getFragmentClass(), null, FragmentNavigator.ShowMode.DISMISS_EVERY_FRAGMENT);
      TripData savedTrip = this.resumeTripStore.getSavedTrip();
      if(savedTrip != null) {
         // The options must be set before navigateTo, so the resumed route is computed with the
         // saved allows. withAllows keeps the current options and replaces only the allows part,
         // with each saved flag boxed.
         navigation.setState(navigation.getState().withAllows(new RouteOptions.Allows(Boolean.valueOf(savedTrip.getUseFerries()), Boolean.valueOf(savedTrip.getUseMotorways()), Boolean.valueOf(savedTrip.getUseTolls()), null, null, null, null, null, null)));
         this.tripRestorer.navigateTo((SearchResult)savedTrip.getDestination());
      }

   }
}
