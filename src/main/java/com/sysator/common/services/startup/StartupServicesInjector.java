/*
 * Builds a Dagger MembersInjector that fills the fields of a StartupController from Provider
 * objects. The static create method takes one Provider per dependency and passes them, in the same
 * order, to the private constructor, which stores each in a final field. injectMembers later casts
 * the given instance to StartupController and, for each field, calls get() on the matching
 * Provider and assigns the result to the target field of the same name. The injector holds nothing
 * but the Providers, so one instance can inject any number of targets, each getting whatever its
 * Providers return at that moment.
 */
package com.sysator.common.services.startup;

import android.app.ActivityManager;
import android.content.Context;

import com.sysator.automotive.services.resume_trip.TripStore;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.common.services.account.AccountService;
import com.sysator.common.services.advertisement.AdvertisementService;
import com.sysator.common.services.alerts.AlertService;
import com.sysator.common.services.announcements.AnnouncementStore;
import com.sysator.common.services.announcements.AnnouncementsService;
import com.sysator.common.services.apk.UpdateService;
import com.sysator.common.services.remoteconfig.AppConfigProvider;
import com.sysator.common.services.batch.PushLifecycle;
import com.sysator.common.services.community.CommunityService;
import com.sysator.common.services.device.DeviceService;
import com.sysator.common.services.drunkmode.ConsentStore;
import com.sysator.common.services.favorites.FavoritesApi;
import com.sysator.common.services.files.FileStore;
import com.sysator.common.services.gps.GpsController;
import com.sysator.common.services.licensing.RxLicenseService;
import com.sysator.common.services.localepa.EpaRepository;
import com.sysator.common.services.locator.LocatorNameSource;
import com.sysator.common.services.map.FontService;
import com.sysator.common.services.geocode.SearchApi;
import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.common.services.itinerary.NavigationSource;
import com.sysator.common.services.itinerary.ProbeUploader;
import com.sysator.common.services.map.itinerary.RoutePlanner;
import com.sysator.common.services.map.itinerary.RouteTracker;
import com.sysator.common.services.render.LicenseStore;
import com.sysator.common.services.traffic.TrafficLayer;
import com.sysator.common.services.map.view.MapView;
import com.sysator.common.services.notification.ChannelManager;
import com.sysator.common.services.places.PlacesService;
import com.sysator.common.services.refresh.ItemSource;
import com.sysator.common.services.search.SearchService;
import com.sysator.common.services.session.SessionService;
import com.sysator.common.services.tagging.TaggingEvents;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.common.services.wdw.WdwConfig;
import com.sysator.common.services.wdw.WdwService2;
import com.sysator.config.AppSettings;
import com.sysator.config.Settings2;
import com.sysator.ui.image_loader.ImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Implements the raw MembersInjector type while create hands it out as
 * MembersInjector<StartupController>, which is why injectMembers takes Object and does its own
 * cast.
 */
public final class StartupServicesInjector implements MembersInjector {
  /**
   * Each field holds the Provider for the StartupController field of the same name. The names
   * follow the target's fields rather than the provided types: eventService supplies a SearchApi,
   * flowService a MapView and cor3SdkService a Channel.
   */
  private final Provider<TaggingTarget> taggingService;

  private final Provider<Channel> cor3SdkService;

  private final Provider<SearchApi> eventService;

  private final Provider<MapView> flowService;

  private final Provider<ItemSource> itemSource;

  /**
   * Like every Provider here, appContext is only read inside injectMembers and never in the
   * constructor, so nothing is resolved until a target is injected.
   */
  private final Provider<Context> appContext;

  private final Provider<FavoritesApi> favoritesApi;

  private final Provider<SessionService> sessionService;

  private final Provider<CommunityService> communityService;

  private final Provider<SearchService> searchService;

  private final Provider<NavigationController> navigationController;

  private final Provider<AnnouncementStore> announcementStore;

  private final Provider<FontService> fontService;

  private final Provider<TrafficLayer> trafficLayer;

  private final Provider<GpsController> gpsController;

  private final Provider<ActivityManager> activityManager;

  private final Provider<LicenseStore> licenseStore;

  private final Provider<FileStore> fileStore;

  private final Provider<ProbeUploader> probeUploader;

  private final Provider<EpaRepository> epaRepository;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<Settings2> settings2;

  private final Provider<AppSettings> appSettings;

  private final Provider<RxLicenseService> licenseService;

  private final Provider<NavigationSource> navigationSource;

  private final Provider<AdvertisementService> advertisementService;

  private final Provider<AppConfigProvider> appConfigProvider;

  private final Provider<AccountService> accountService;

  private final Provider<AlertService> alertService;

  private final Provider<PushLifecycle> pushLifecycle;

  private final Provider<LocatorNameSource> locatorNameSource;

  private final Provider<DeviceService> deviceService;

  private final Provider<UpdateService> updateService;

  private final Provider<RoutePlanner> routePlanner;

  private final Provider<TaggingEvents> taggingEvents;

  private final Provider<RouteTracker> routeTracker;

  /**
   * notificationService supplies a ChannelManager and resumeTripService a TripStore. To rename
   * one, change this field, its constructor and create parameter, its constructor assignment and
   * its line in injectMembers, together with the field in StartupController.
   */
  private final Provider<ChannelManager> notificationService;

  private final Provider<TripStore> resumeTripService;

  private final Provider<AnnouncementsService> announcementsService;

  private final Provider<PlacesService> placesService;

  private final Provider<WdwConfig> wdwConfig;

  private final Provider<WdwService2> wdwService;

  private final Provider<ConsentStore> consentStore;

  /**
   * Resolves every dependency and writes it straight into the target's fields, so those fields
   * must be visible from this package for the assignments to compile.
   */
  @Override
  public final void injectMembers(Object instance) {
    // The cast runs before the null check. A null passes the cast and is caught just below, while
    // a non-null object that is not a StartupController fails here with ClassCastException before
    // any field is touched.
    StartupController target = (StartupController) instance;
    // An explicit check gives a clear message, instead of a NullPointerException from the first
    // field assignment.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs once per injection, in this fixed order. If one throws, the fields assigned
    // before it keep their new values and the later ones keep what they held before, so a failed
    // injection can leave the target half filled.
    target.taggingService = taggingService.get();
    target.cor3SdkService = cor3SdkService.get();
    target.eventService = eventService.get();
    target.flowService = flowService.get();
    target.itemSource = itemSource.get();
    target.appContext = appContext.get();
    target.favoritesApi = favoritesApi.get();
    target.sessionService = sessionService.get();
    target.communityService = communityService.get();
    target.searchService = searchService.get();
    target.navigationController = navigationController.get();
    target.announcementStore = announcementStore.get();
    target.fontService = fontService.get();
    target.trafficLayer = trafficLayer.get();
    target.gpsController = gpsController.get();
    target.activityManager = activityManager.get();
    target.licenseStore = licenseStore.get();
    target.fileStore = fileStore.get();
    target.probeUploader = probeUploader.get();
    target.epaRepository = epaRepository.get();
    target.imageLoader = imageLoader.get();
    target.settings2 = settings2.get();
    target.appSettings = appSettings.get();
    target.licenseService = licenseService.get();
    target.navigationSource = navigationSource.get();
    target.advertisementService = advertisementService.get();
    target.appConfigProvider = appConfigProvider.get();
    target.accountService = accountService.get();
    target.alertService = alertService.get();
    target.pushLifecycle = pushLifecycle.get();
    target.locatorNameSource = locatorNameSource.get();
    target.deviceService = deviceService.get();
    target.updateService = updateService.get();
    target.routePlanner = routePlanner.get();
    target.taggingEvents = taggingEvents.get();
    target.routeTracker = routeTracker.get();
    target.notificationService = notificationService.get();
    target.resumeTripService = resumeTripService.get();
    target.announcementsService = announcementsService.get();
    target.placesService = placesService.get();
    target.wdwConfig = wdwConfig.get();
    target.wdwService = wdwService.get();
    // consentStore is the last dependency. A new one needs a field, a constructor and create
    // parameter in matching positions, a constructor assignment and a line here, or this injector
    // never sets it.
    target.consentStore = consentStore.get();
  }

  /**
   * Private, so create is the only way to build an injector. It copies each Provider reference
   * into the final field of the same name without calling it.
   */
  private StartupServicesInjector(Provider<TaggingTarget> taggingService,
      Provider<Channel> cor3SdkService, Provider<SearchApi> eventService,
      Provider<MapView> flowService, Provider<ItemSource> itemSource, Provider<Context> appContext,
      Provider<FavoritesApi> favoritesApi, Provider<SessionService> sessionService,
      Provider<CommunityService> communityService, Provider<SearchService> searchService,
      Provider<NavigationController> navigationController, Provider<AnnouncementStore> announcementStore,
      Provider<FontService> fontService, Provider<TrafficLayer> trafficLayer,
      Provider<GpsController> gpsController, Provider<ActivityManager> activityManager,
      Provider<LicenseStore> licenseStore, Provider<FileStore> fileStore,
      Provider<ProbeUploader> probeUploader, Provider<EpaRepository> epaRepository,
      Provider<ImageLoader> imageLoader, Provider<Settings2> settings2,
      Provider<AppSettings> appSettings, Provider<RxLicenseService> licenseService,
      Provider<NavigationSource> navigationSource,
      Provider<AdvertisementService> advertisementService, Provider<AppConfigProvider> appConfigProvider,
      Provider<AccountService> accountService, Provider<AlertService> alertService,
      Provider<PushLifecycle> pushLifecycle, Provider<LocatorNameSource> locatorNameSource,
      Provider<DeviceService> deviceService,
      Provider<UpdateService> updateService, Provider<RoutePlanner> routePlanner,
      Provider<TaggingEvents> taggingEvents, Provider<RouteTracker> routeTracker,
      Provider<ChannelManager> notificationService, Provider<TripStore> resumeTripService,
      Provider<AnnouncementsService> announcementsService, Provider<PlacesService> placesService,
      Provider<WdwConfig> wdwConfig, Provider<WdwService2> wdwService,
      Provider<ConsentStore> consentStore) {
    // These assert statements only run when Java assertions are enabled. With them disabled, a
    // null Provider is stored silently and fails with a NullPointerException only when
    // injectMembers calls get() on it.
    assert taggingService != null;
    this.taggingService = taggingService;
    assert cor3SdkService != null;
    this.cor3SdkService = cor3SdkService;
    assert eventService != null;
    this.eventService = eventService;
    assert flowService != null;
    this.flowService = flowService;
    assert itemSource != null;
    this.itemSource = itemSource;
    assert appContext != null;
    this.appContext = appContext;
    assert favoritesApi != null;
    this.favoritesApi = favoritesApi;
    assert sessionService != null;
    this.sessionService = sessionService;
    assert communityService != null;
    this.communityService = communityService;
    assert searchService != null;
    this.searchService = searchService;
    assert navigationController != null;
    this.navigationController = navigationController;
    assert announcementStore != null;
    this.announcementStore = announcementStore;
    assert fontService != null;
    this.fontService = fontService;
    assert trafficLayer != null;
    this.trafficLayer = trafficLayer;
    assert gpsController != null;
    this.gpsController = gpsController;
    assert activityManager != null;
    this.activityManager = activityManager;
    assert licenseStore != null;
    this.licenseStore = licenseStore;
    assert fileStore != null;
    this.fileStore = fileStore;
    assert probeUploader != null;
    this.probeUploader = probeUploader;
    assert epaRepository != null;
    this.epaRepository = epaRepository;
    assert imageLoader != null;
    this.imageLoader = imageLoader;
    assert settings2 != null;
    this.settings2 = settings2;
    assert appSettings != null;
    this.appSettings = appSettings;
    assert licenseService != null;
    this.licenseService = licenseService;
    assert navigationSource != null;
    this.navigationSource = navigationSource;
    assert advertisementService != null;
    this.advertisementService = advertisementService;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert accountService != null;
    this.accountService = accountService;
    assert alertService != null;
    this.alertService = alertService;
    assert pushLifecycle != null;
    this.pushLifecycle = pushLifecycle;
    assert locatorNameSource != null;
    this.locatorNameSource = locatorNameSource;
    assert deviceService != null;
    this.deviceService = deviceService;
    assert updateService != null;
    this.updateService = updateService;
    assert routePlanner != null;
    this.routePlanner = routePlanner;
    assert taggingEvents != null;
    this.taggingEvents = taggingEvents;
    assert routeTracker != null;
    this.routeTracker = routeTracker;
    assert notificationService != null;
    this.notificationService = notificationService;
    assert resumeTripService != null;
    this.resumeTripService = resumeTripService;
    assert announcementsService != null;
    this.announcementsService = announcementsService;
    assert placesService != null;
    this.placesService = placesService;
    assert wdwConfig != null;
    this.wdwConfig = wdwConfig;
    assert wdwService != null;
    this.wdwService = wdwService;
    assert consentStore != null;
    // If the constructor completes with assertions enabled, every field is non-null. Since no
    // Provider has been called yet, a binding that fails to produce its value shows up only at the
    // first injectMembers call.
    this.consentStore = consentStore;
  }

  /**
   * Takes the 43 Providers in the same order as the constructor and returns the new injector typed
   * as MembersInjector<StartupController>. Every parameter has a distinct Provider type argument,
   * so passing two of them in swapped order fails to compile unless raw types are used.
   */
  public static MembersInjector<StartupController> create(Provider<TaggingTarget> taggingService,
      Provider<Channel> cor3SdkService, Provider<SearchApi> eventService,
      Provider<MapView> flowService, Provider<ItemSource> itemSource, Provider<Context> appContext,
      Provider<FavoritesApi> favoritesApi, Provider<SessionService> sessionService,
      Provider<CommunityService> communityService, Provider<SearchService> searchService,
      Provider<NavigationController> navigationController, Provider<AnnouncementStore> announcementStore,
      Provider<FontService> fontService, Provider<TrafficLayer> trafficLayer,
      Provider<GpsController> gpsController, Provider<ActivityManager> activityManager,
      Provider<LicenseStore> licenseStore, Provider<FileStore> fileStore,
      Provider<ProbeUploader> probeUploader, Provider<EpaRepository> epaRepository,
      Provider<ImageLoader> imageLoader, Provider<Settings2> settings2,
      Provider<AppSettings> appSettings, Provider<RxLicenseService> licenseService,
      Provider<NavigationSource> navigationSource,
      Provider<AdvertisementService> advertisementService, Provider<AppConfigProvider> appConfigProvider,
      Provider<AccountService> accountService, Provider<AlertService> alertService,
      Provider<PushLifecycle> pushLifecycle, Provider<LocatorNameSource> locatorNameSource,
      Provider<DeviceService> deviceService,
      Provider<UpdateService> updateService, Provider<RoutePlanner> routePlanner,
      Provider<TaggingEvents> taggingEvents, Provider<RouteTracker> routeTracker,
      Provider<ChannelManager> notificationService, Provider<TripStore> resumeTripService,
      Provider<AnnouncementsService> announcementsService, Provider<PlacesService> placesService,
      Provider<WdwConfig> wdwConfig, Provider<WdwService2> wdwService,
      Provider<ConsentStore> consentStore) {
    // Each call builds a new injector; nothing is cached between calls.
    return new StartupServicesInjector(taggingService, cor3SdkService, eventService, flowService, itemSource, appContext, favoritesApi, sessionService, communityService, searchService, navigationController, announcementStore, fontService, trafficLayer, gpsController, activityManager, licenseStore, fileStore, probeUploader, epaRepository, imageLoader, settings2, appSettings, licenseService, navigationSource, advertisementService, appConfigProvider, accountService, alertService, pushLifecycle, locatorNameSource, deviceService, updateService, routePlanner, taggingEvents, routeTracker, notificationService, resumeTripService, announcementsService, placesService, wdwConfig, wdwService, consentStore);
  }
}
