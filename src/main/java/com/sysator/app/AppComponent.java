/*
 * The app's dependency graph, written by hand in place of a generated Dagger component: it creates
 * the app's services once, at start, and hands them to the classes that inject them (through their
 * committed MembersInjectors or @Inject fields).
 */
package com.sysator.app;

import com.sysator.config.AndroidResourceReader;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.mux.Cor3MuxTransport;
import com.sysator.cor3sdk.objects.Services;
import com.sysator.cor3sdk.objects.ServicesImpl;
import com.sysator.config.MocaSettings;
import com.sysator.config.ResourceConfig;
import com.sysator.config.ResourceReader;
import com.sysator.config.Settings2;
import com.sysator.prefs.AppSettings;
import com.sysator.prefs.PersistentSettings;
import com.sysator.libmi9.cor3.Cor3Jni;
import com.sysator.libmi9.liblicensing.LicenseManager;
import com.sysator.common.services.AppServices;
import com.sysator.common.services.NetworkMonitor;
import com.sysator.common.services.gps.GpsController;
import com.sysator.common.services.gps.GpsEnabler;
import com.sysator.common.services.gps.GpsSettingsRequester;
import com.sysator.common.services.gps.LocationTracker;
import com.sysator.common.services.gps.LogFileGpsSource;
import com.sysator.common.services.gps.source.PlatformGpsSource;
import com.sysator.common.services.gps.OrientationSensor;
import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.common.services.itinerary.NavigationBinder;
import com.sysator.common.services.announcements.AnnouncementsService;
import com.sysator.common.services.announcements.VoiceOutputService;
import com.sysator.common.services.formatting.LocaleManager;
import com.sysator.common.services.formatting.MetricUnitsChecker;
import com.sysator.common.services.itinerary.NavigationSource;
import com.sysator.common.services.map.itinerary.RoutePlanner;
import com.sysator.common.services.itinerary.RouteMonitor;
import com.sysator.common.services.storage.AppFileStore;
import com.sysator.common.services.storage.FileStore;
import com.sysator.common.services.billing.BillingManager;
import com.sysator.common.services.billing.BillingService;
import com.sysator.common.services.extension_files.DownloadController;
import com.sysator.common.services.extension_files.ExtensionFilesController;
import com.sysator.common.services.licensing.LicenseService2;
import com.sysator.common.services.licensing.LicenseServiceImpl;
import com.sysator.common.services.remoteconfig.RemoteConfigService;
import com.sysator.common.share.PermissionManagerImpl;
import com.sysator.common.share.SettingsNavigator;
import com.sysator.common.share.ShareHelper;
import com.sysator.common.services.http.HttpClientProvider;
import com.sysator.common.services.http.HttpConfig;
import com.sysator.common.services.search.SearchConfiguration;
import com.sysator.common.places.base.ConnectorSearchConfig;
import com.sysator.common.yelp.YelpProvider;
import com.sysator.common.onlinepois.OnlinePoisProvider;
import com.sysator.common.onlinepois.OnlinePoisRepository;
import com.sysator.common.services.notification.AndroidChannelManager;
import com.sysator.common.services.notification.ChannelManager;
import com.sysator.common.services.notification.BackgroundController;
import com.sysator.common.services.notification.BackgroundNavigationAndroidService;
import com.sysator.common.services.notification.BackgroundNavigationMembersInjector;
import com.sysator.common.services.notification.BackgroundWdwAndroidService;
import com.sysator.common.services.notification.DelayedServiceController;
import com.sysator.common.services.notification.NotificationEvents;
import com.sysator.common.services.notification.WdwServiceController;
import com.sysator.ui.main_activity.MainActivity;
import com.sysator.common.services.brightness.BrightnessController;
import com.sysator.common.services.localepa.AssetEpaRepository;
import com.sysator.common.services.map.FontServiceImpl;
import com.sysator.common.services.map.view.MapPresenter;
import com.sysator.common.services.itinerary.RouteShieldRepository;
import com.sysator.common.services.itinerary.ShieldRepository;
import com.sysator.common.services.map.view.MapView;
import com.sysator.common.services.map.view.ViewCenterPoint;
import com.sysator.cor3sdk.objects.poi.PoiManager;
import com.sysator.location.DatabaseController;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.BaseFragmentMembersInjector;
import com.sysator.ui.common.fragments.RxPresenter;
import com.sysator.ui.common.fragments.ReactiveFragment;
import com.sysator.ui.common.fragments.ReactiveFragmentInjector;
import com.sysator.common.services.updates.GuaranteeLicenseJob;
import com.sysator.common.services.updates.UpdateReceiver;
import com.sysator.common.services.updates.UpdatesService;
import com.sysator.common.services.updates.VerifyUpdatesJob;
import com.sysator.ui.common.fragments.FragmentStackManager;
import com.sysator.common.services.tagging.CrashlyticsTracker;
import com.sysator.common.services.tagging.FirebaseTracker;
import com.sysator.common.services.tagging.SessionTagger;
import com.sysator.common.services.tagging.TaggingTarget;

import android.app.NotificationManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;

import java.util.Arrays;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class AppComponent {
    /** Persistent app state (store "persistent"). */
    public final AppSettings appSettings;
    /** The user's settings (store "moca"). */
    public final Settings2 settings;
    /** Build-time configuration read from the app's resources. */
    public final com.sysator.config.AppConfig config;
    public final ResourceReader resourceReader;
    /** The command channel to the navigation engine. */
    public final Channel channel;
    /** The engine's remote objects (map, routing, search, navigation, ...). */
    public final Services services;
    /** Network connectivity. */
    public final AppServices network;
    /** Remote configuration, cached in the persistent settings. */
    public final RemoteConfigService remoteConfig;
    /** The navigation database's command handler; the database opens off the main thread at start. */
    public final DatabaseController database;
    /** The app's notification channels. */
    public final ChannelManager channels;
    /** Runtime permissions and activity results, answered through the started activity. */
    public final PermissionManagerImpl permissionManager;
    /** The licence state, from the native licensing library (a refusing stand-in here). */
    public final LicenseService2 licenseService;
    /** The one fragment stack of the screens (issue 13); ContainerFragment registers as its host. */
    public final FragmentStackManager fragmentNavigator = new FragmentStackManager();
    /** Named directories under the app's files directory. */
    public final FileStore fileStore;
    /** The device position: the platform GPS, or a recorded GPS log when one is there to replay. */
    public final GpsController gps;
    /** In-app billing through the store's billing service (unpaid stand-in in stubs/). */
    public final BillingService billing;
    /** Analytics: every tagging call goes to the crash-report and analytics trackers (stand-ins). */
    public final TaggingTarget tagging;
    /** Asks for location permission or for GPS to be turned on (play-services settings check). */
    public final GpsSettingsRequester gpsSettings;
    /** The navigation session's feeds (route states, alerts); its user starts it with setListener(announcements). */
    public final NavigationSource navigationSource;
    /**
     * Background licence guarantee and update check (issue 10): an UpdatesServiceImpl, which needs a
     * StartupController (no implementation yet) and an RxLicenseService (new RxLicenseAdapter(licenses)),
     * so this stays null until the StartupController is written and it is created here.
     */
    public UpdatesService updates;
    /** The expansion-file download of the bundled map data (issue 10), over ExtensionFilesDownloaderService. */
    public final DownloadController downloadController;
    /** Ads at their triggers and in banners (issue 12), while the licence's trial isn't over. */
    public com.sysator.common.services.advertisement.AdvertisementService advertisement;
    /**
     * The licence state and the map, voice and locator offers (issue 10), over the licensing
     * library (refusing stand-in) and the web API at R.string.web_api_base_url.
     */
    public final com.sysator.common.services.licensing.LicenseManager licenses;
    /**
     * The wrong-way warning in force and its dismissal (issue 11), for the warning dialog: its
     * implementation WdwWarningPresenter is not built yet, so this stays null until it is.
     */
    public com.sysator.common.services.wdw.WdwService2 wdw;
    /** Ad consent and the privacy options (the consent SDK is a stand-in in stubs/). */
    public final com.sysator.common.services.signin.AdsConsentManager adsConsent;
    /** Opens the browser, dialer, e-mail, share chooser, store page and system settings (issue 9). */
    public final SettingsNavigator settingsNavigator;
    /** The shared HTTP client of the place providers and uploaders (issue 9). */
    public final HttpClientProvider http;
    /** Business search and details, at the base URL setting R.string.places_yelp_base_url (issue 9). */
    public final YelpProvider yelp;
    /** Online POI search and details, at the configured URL templates (issue 9). */
    public final OnlinePoisProvider onlinePois;
    /** Plans, follows and stops routes on the engine; its announce speaks through the announcements service. */
    public final NavigationController navigation;
    /** Durations and distances as the screens show them, in the chosen units (issue 13). */
    public final com.sysator.common.services.formatting.DistanceFormatter formatter;
    /** Spoken guidance and warnings (the sound player stand-in speaks through TextToSpeech); the navigation feeds speak through it. */
    public final AnnouncementsService announcements;
    /** Starts the background navigation service when the main screen stops during a navigation (stopped 30 s later in power-save mode). */
    public final BackgroundController backgroundNavigation;
    /** Starts the wrong-way warning service when the main screen stops, while WDW and its background mode are on. */
    public final NotificationEvents backgroundWdw;
    /** Dims the main screen during navigation in power-save mode, bright for a while near a turn, on an alert or a user action. */
    public final BrightnessController brightness;
    /** The map on the engine: its camera, theme, POI layers and route layers (reset sets it up once the engine runs). */
    public final MapView map;
    /** Finds a place by name through the registered resolvers and sets the map's POI overlap options (issue 12). */
    public final com.sysator.common.services.refresh.ItemSource itemSource;
    /** Signposts with road shields drawn by the map (cache under files/shields, emptied at start). */
    public final ShieldRepository shields;
    /** Draws the map on the screen's Cor3GLSurfaceView (its renderer); startup waits on its first frame. */
    public final com.sysator.common.services.render.LicenseStore renderer;
    /** Turns the map screen's gestures into camera operations on the map. */
    public final com.sysator.ui.gestures.TouchGestureListener mapTouch;
    /** The map's traffic layer on the engine (the start-up calls init, the map screen resume/pause). */
    public final com.sysator.common.services.traffic.TrafficLayer trafficLayer;

    AppComponent(Application application) {
        appSettings = new PersistentSettings();
        settings = new MocaSettings();
        config = new ResourceConfig(application.getResources());
        resourceReader = new AndroidResourceReader();
        Cor3MuxTransport transport = new Cor3MuxTransport();
        Cor3Jni.init(transport);
        channel = transport;
        services = new ServicesImpl(transport);
        licenseService = new LicenseServiceImpl(new LicenseManager());
        database = new DatabaseController();
        BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> database.loadDatabase(application, continuation));
        channels = new AndroidChannelManager(application,
                (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));
        channels.initChannels();
        permissionManager = new PermissionManagerImpl(application);
        billing = new BillingManager(permissionManager);
        network = new NetworkMonitor(application);
        remoteConfig = new RemoteConfigService(network, config, appSettings);
        fileStore = new AppFileStore(application);
        downloadController = new ExtensionFilesController(application);
        PlatformGpsSource platformGps = new PlatformGpsSource(application);
        gps = new LocationTracker(application, platformGps, new LogFileGpsSource(fileStore), platformGps, permissionManager,
                appSettings.getLastPosition().getLongitude(), appSettings.getLastPosition().getLatitude(), null);
        gps.refresh();
        adsConsent = new com.sysator.common.services.signin.PlayServicesSignIn(application);
        java.util.List<com.sysator.common.services.tagging.BaseTracker> trackers = new java.util.ArrayList<>(Arrays.asList(new CrashlyticsTracker(), new FirebaseTracker(null)));
        if (config.getEniro().isAnalyticsEnabled()) {
            trackers.add(new com.sysator.common.services.tagging.AdobeTracker());
        }
        http = new HttpClientProvider(new HttpConfig(new okhttp3.OkHttpClient()));
        if (config.getYext().isEnabled()) {
            trackers.add(new com.sysator.common.services.tagging.ImpressionTracker(http.get(),
                    config.getYext().getTrackingPixelAppId(), config.getYext().getTrackingPixelUrl()));
        }
        tagging = new SessionTagger(application, trackers);
        tagging.init(application);
        gpsSettings = new GpsEnabler(gps, permissionManager);
        OrientationSensor compass = new OrientationSensor(application, (android.hardware.SensorManager) application.getSystemService(Context.SENSOR_SERVICE));
        navigationSource = new RouteMonitor(services.getLocation(), gps, compass,
                config.getNavigation().getTrafficMaxAlertDistance(), settings.developer().snapRoadConfidence());
        settingsNavigator = new ShareHelper(tagging, permissionManager);
        SearchConfiguration searchConfiguration = new SearchConfiguration(new ConnectorSearchConfig(null, null, null));
        yelp = new YelpProvider(http, searchConfiguration, config.getYelp().isEnabled(), config.getYelp().getApiKey(),
                application.getString(com.melvolor.karta.gps.es.R.string.places_yelp_base_url));
        onlinePois = new OnlinePoisProvider(config.getYext().isEnabled(), new OnlinePoisRepository(http,
                config.getYext().getApiKey(), config.getYext().getSearchUrl(), config.getYext().getDetailsUrl(), searchConfiguration));
        com.sysator.prefs.PreferenceStore licensePrefs = new com.sysator.prefs.PreferenceStore("licensing");
        com.sysator.common.services.webapi.WebApiImpl webApi = new com.sysator.common.services.webapi.WebApiImpl(
                new HttpConfig(new okhttp3.OkHttpClient()), application.getString(com.melvolor.karta.gps.es.R.string.web_api_base_url),
                android.provider.Settings.Secure.getString(application.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID),
                licensePrefs.stringPref("web_api_directory", ""));
        com.sysator.prefs.StringPreference deviceId = licensePrefs.stringPref("device_id", "");
        licenses = new com.sysator.common.services.licensing.LicenseManager(licenseService, downloadController,
                new com.sysator.common.services.settings.LicenseSettings(appSettings.getInes().getLastLicensedBundleId(), deviceId),
                webApi, new com.sysator.common.services.session.StoredSession(licensePrefs.stringPref("session_id", "")), fileStore,
                services.getCategories(), new com.sysator.common.services.voice.LicensedVoices(),
                new AssetEpaRepository(application, fileStore, false), new com.sysator.common.services.storage.StorageFileSource(application),
                new com.sysator.security.SignatureVerifier(application.getString(com.melvolor.karta.gps.es.R.string.license_public_key)),
                new com.sysator.common.services.epa.ZipEpaContentReader(), new LocaleManager(application),
                new com.sysator.common.services.deviceid.StoredDeviceId(deviceId, new com.sysator.common.services.deviceid.EmmcIdProvider()),
                java.util.Collections.emptyList(), new com.sysator.preferences.LicensePreferences(application.getSharedPreferences("license", 0)),
                java.util.Collections.emptyList(), "license", config.getAuthentication().isDeleteLicenseFileOnError(),
                new com.sysator.common.services.licensing.LicenseServer(webApi, http));
        advertisement = new com.sysator.common.services.advertisement.AdvertisementServiceImpl(config, network, appSettings.getAds(),
                licenses, new com.sysator.common.services.advertisement.AdvertisementServiceFactoryImpl(), remoteConfig, tagging,
                new com.sysator.common.services.formatting.SystemClockProvider(application));
        navigation = new RoutePlanner(services.getGeometry(), navigationSource, this::announcements);
        announcements = new VoiceOutputService(
                (android.telephony.TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE),
                new MetricUnitsChecker(settings), new LocaleManager(application),
                () -> settings.voice().sound().get() == Settings2.VoiceSettings.VoiceSoundMode.SOUND_OFF
                        ? AnnouncementsService.VoiceWarningLevel.MUTE : AnnouncementsService.VoiceWarningLevel.ALL,
                settings.voice().volume(), navigation.observeRunning(),
                settings.voice().navigationInstructions(), settings.voice().speakStreetNames(),
                settings.alerts().soundSafetyCameras(), settings.alerts().traffic(),
                settings.voice().navigationInstructions(), false, application, java.util.Collections.emptyMap());
        // the route's and alerts' prompts are spoken once the start-up calls navigationSource.setListener(announcements)
        new NavigationBinder(navigation, navigationSource, announcements).bind();
        formatter = new com.sysator.common.services.formatting.TimeAndDistanceFormatter(application, announcements, new MetricUnitsChecker(settings));
        backgroundNavigation = new DelayedServiceController(application, gps, navigation, MainActivity.class,
                BackgroundNavigationAndroidService.class, 30, settings.general().powerSave());
        backgroundWdw = new WdwServiceController(application, BackgroundWdwAndroidService.class, MainActivity.class,
                navigation, settings.wdw().background(), settings.wdw().enabled());
        brightness = new BrightnessController(application, navigation, navigationSource, settings, config.getPowerSave());
        map = new MapPresenter(new FontServiceImpl(services), compass, navigationSource, new AssetEpaRepository(application, fileStore, false),
                () -> settings.map().mapColors().asFlowable().map(mode -> MapView.DisplayMode.valueOf(mode.name())),
                settings.general().cor3ScaleFactor(), settings.map().map3dPerspective(), settings.map().buildings(),
                settings.poi().mainMapVisibleCategories().asFlowable().map(list -> new java.util.HashSet<>((java.util.List<String>) list)),
                appSettings.getCamera().getLon(), appSettings.getCamera().getLat(), appSettings.getCamera().getTilt(),
                appSettings.getCamera().getZoom(), appSettings.getCamera().getRotation(),
                config.getPois().getCarCategories(), config.getPois().getPedestrianCategories(), new ViewCenterPoint(),
                config.getCamera().getMinimumTilt(), config.getCamera().getMaximumTilt(),
                config.getCamera().getMinimumScale(), config.getCamera().getMaximumScale(),
                config.getCamera().getNorthUpMinimumScale(), config.getCamera().getNorthUpMaximumScale(),
                PoiManager.AttenuationType.LINEAR);
        itemSource = new com.sysator.common.services.refresh.DefaultItemSource(map);
        shields = new RouteShieldRepository(navigationSource, map, fileStore, "shields");
        shields.clear();
        renderer = new com.sysator.common.services.render.GlRenderer();
        renderer.init(map);
        mapTouch = new com.sysator.common.services.map.view.MapTouchListener(map);
        trafficLayer = new com.sysator.common.services.traffic.TrafficLayerPresenter(services.getStorage(), map, navigationSource, gps,
                new com.sysator.common.services.deviceid.EmmcIdProvider(), 0, 20, settings.traffic().trafficLayerVisible());
    }

    private AnnouncementsService announcements() {
        return announcements;
    }

    /** Sets the fields every screen has (issue 13). */
    public void inject(BaseFragment fragment) {
        fragment.fragmentNavigator = fragmentNavigator;
        fragment.advertisementService = advertisement;
        if (fragment instanceof com.sysator.ui.navigation.presenters.BetterRouteFragment) {
            ((com.sysator.ui.navigation.presenters.BetterRouteFragment) fragment).formatter = formatter;
        }
    }

    /** Sets a presenter's main-thread scheduler and tagging service (PresenterBuilder calls it). */
    @SuppressWarnings("unchecked")
    public void inject(RxPresenter presenter) {
        if (presenter instanceof com.sysator.ui.wdw.WdwServiceFragment) {
            com.sysator.ui.wdw.WdwFeatureMembersInjector.create(AndroidSchedulers::mainThread, () -> tagging, () -> wdw)
                    .injectMembers((com.sysator.ui.wdw.WdwServiceFragment) presenter);
            return;
        }
        if (presenter instanceof com.sysator.ui.navigation.presenters.SpeedometerPresenter) {
            ((com.sysator.ui.navigation.presenters.SpeedometerPresenter) presenter).navigationSource = navigationSource;
            ((com.sysator.ui.navigation.presenters.SpeedometerPresenter) presenter).formatter = formatter;
        }
        if (presenter instanceof com.sysator.ui.navigation.presenters.SpeedLimitPresenter) {
            ((com.sysator.ui.navigation.presenters.SpeedLimitPresenter) presenter).navigationSource = navigationSource;
            ((com.sysator.ui.navigation.presenters.SpeedLimitPresenter) presenter).formatter = formatter;
        }
        if (presenter instanceof com.sysator.ui.navigation.presenters.BetterRoutePresenter) {
            com.sysator.ui.navigation.presenters.BetterRoutePresenter_MembersInjector.create(AndroidSchedulers::mainThread,
                    () -> tagging, rx.android.schedulers.AndroidSchedulers::mainThread, () -> navigation, () -> resourceReader)
                    .injectMembers((com.sysator.ui.navigation.presenters.BetterRoutePresenter) presenter);
            return;
        }
        if (presenter instanceof ReactiveFragment) {
            new ReactiveFragmentInjector<>(AndroidSchedulers::mainThread, () -> tagging,
                    rx.android.schedulers.AndroidSchedulers::mainThread).injectMembers(presenter);
            return;
        }
        BaseFragmentMembersInjector.create(AndroidSchedulers::mainThread, () -> tagging).injectMembers(presenter);
    }

    public void inject(com.sysator.common.services.advertisement.NBanner banner) {
        banner.advertisementService = advertisement;
    }

    public void inject(BackgroundNavigationAndroidService service) {
        BackgroundNavigationMembersInjector.create(() -> service.getApplicationContext(), () -> navigation, () -> gps,
                () -> backgroundNavigation, () -> channels).injectMembers(service);
    }

    public void inject(BackgroundWdwAndroidService service) {
        service.context = service.getApplicationContext();
        service.wdwController = backgroundWdw;
        service.channelManager = channels;
    }

    /** The wrong-way push service: its warnings from wdw while the background WDW service runs (backgroundWdw). */
    public void inject(com.sysator.common.services.wdw.WdwMessagingService service) {
        com.sysator.common.services.wdw.WdwMessagingServiceInjector.create(service::getApplicationContext, () -> wdw,
                () -> (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE), () -> channels,
                () -> settings, () -> (android.os.Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE),
                () -> backgroundWdw).injectMembers(service);
    }

    public void inject(com.sysator.common.services.advertisement.admob.AdBannerView<?> banner) {
        banner.advertisementService = advertisement;
    }

    public void inject(GuaranteeLicenseJob job) {
        job.setLicenseManager(updates);
    }

    public void inject(VerifyUpdatesJob job) {
        job.setUpdatesManager(updates);
    }

    public void inject(UpdateReceiver receiver) {
        receiver.updatesService = updates;
    }
}
