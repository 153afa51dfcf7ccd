/*
 * Serves the app's configuration from bundled Android resources. The constructor keeps a Resources
 * handle and builds one anonymous implementation for each AppSettings section. Each section's
 * methods call the static read helpers at the bottom, which look up an R id in that handle. Scalar
 * values are looked up again on every call, while the string-array sections copy their arrays into
 * List fields once, during construction. The getters hand out the same section instance every
 * time. Resources must be stored before any section is built, because the array-backed sections
 * read it while they are being created.
 */
package com.sysator.config;

import android.content.res.Resources;
import android.util.TypedValue;

import com.melvolor.karta.gps.es.R;

import java.util.List;

/**
 * Implements AppSettings by answering every value from resources, never writing anything back.
 * Authentication's mode is the one answer here that is not backed by a resource.
 */
public final class ResourceConfig implements AppConfig {

    /**
     * One final field per AppSettings section. Each is assigned exactly once in the constructor
     * and never reassigned, so a section object keeps the same identity for the life of this
     * config.
     */
    private final AppSettings.IosSchemes iosSchemes;
    private final AppSettings.BaseSettings baseSettings;
    private final AppSettings.ApkUpdate apkUpdate;
    private final AppSettings.FallbackSettings fallbackSettings;
    private final AppSettings.GoogleAnalytics googleAnalytics;
    private final AppSettings.Batch batch;
    private final AppSettings.Branch branch;
    private final AppSettings.EventSettings eventSettings;
    private final AppSettings.Eniro eniro;
    private final AppSettings.Facebook facebook;
    private final AppSettings.PlaceholderSettings placeholderSettings;
    private final AppSettings.Yelp yelp;
    private final AppSettings.DefaultCoordinates defaultCoordinates;
    private final AppSettings.Ines ines;
    private final AppSettings.Launch launch;
    private final AppSettings.EnvironmentExtras environmentExtras;
    private final AppSettings.ExtraSettings extraSettings;
    private final AppSettings.Environment environment;
    private final AppSettings.Camera camera;
    private final AppSettings.Mediatel mediatel;
    private final AppSettings.AudioSettings audioSettings;
    private final AppSettings.Navigation navigation;
    private final AppSettings.TrafficTrials trafficTrials;
    private final AppSettings.OnlinePois onlinePois;

    private final AppSettings.Pois pois;
    private final AppSettings.PowerSave powerSave;
    private final AppSettings.Probes probes;
    private final AppSettings.Reports reports;
    private final AppSettings.StoreExtras storeExtras;
    private final AppSettings.MapExtras mapExtras;
    private final AppSettings.RouteExtras routeExtras;
    private final AppSettings.SearchExtras searchExtras;
    private final AppSettings.PoiExtras poiExtras;
    private final AppSettings.StoreRestore storeRestore;
    private final AppSettings.MiscSettings miscSettings;
    private final AppSettings.TrafficConnection trafficConnection;
    private final AppSettings.Voice voice;
    private final AppSettings.TtsSettings ttsSettings;
    private final AppSettings.Firebase firebase;
    private final AppSettings.SyncSettings syncSettings;
    private final AppSettings.Ads ads;
    private final AppSettings.VendorAd vendorAd;
    private final AppSettings.GoogleAd googleAd;
    private final AppSettings.Admob admob;
    private final AppSettings.ReserveSettings reserveSettings;
    private final AppSettings.Onboard onboard;
    private final AppSettings.Debug debug;
    private final AppSettings.Automotive automotive;
    private final AppSettings.DataSettings dataSettings;
    private final AppSettings.CacheSettings cacheSettings;
    private final AppSettings.KeySettings keySettings;
    private final AppSettings.Downloads downloads;
    private final AppSettings.Authentication authentication;
    private final AppSettings.Wdw wdw;
    private final AppSettings.UiSettings uiSettings;
    private final AppSettings.InputSettings inputSettings;
    private final AppSettings.Roadbook roadbook;
    private final AppSettings.RemoteConfig remoteConfig;
    private final AppSettings.StartDemo startDemo;
    private final AppSettings.Yext yext;

    /**
     * Resource table that every read helper resolves against. Because it is kept and queried on
     * each call, scalar reads return what it resolves at call time rather than a snapshot taken at
     * construction.
     */
    private final Resources resources;

    /**
     * Builds every section eagerly. A missing array resource for iosSchemes, pois or automotive
     * makes construction itself fail with Resources.NotFoundException, whereas a missing scalar
     * resource only fails when its getter is first called.
     */
    public ResourceConfig(Resources resources) {
        // Must stay the first statement. The array-backed sections below run their field
        // initializers while being constructed, and those call readStringArray, which dereferences
        // config.resources; if it were assigned later they would hit null.
        this.resources = resources;

        // Its three string arrays are read right here, while the object is built, and each passes
        // through kotlin.a.f_2.c before being kept in a List<String> field. Later resource lookups
        // do not reach these stored values.
        this.iosSchemes = (AppSettings.IosSchemes)(new AppSettings.IosSchemes() {
            private final List<String> queriesSchemes = kotlin.collections.ArraysKt.toList(ResourceConfig.readStringArray(ResourceConfig.this, R.array.moca_ios_application_queries_schemes));
            private final List<String> brandingQueriesSchemes = kotlin.collections.ArraysKt.toList(ResourceConfig.readStringArray(ResourceConfig.this, R.array.moca_ios_branding_application_queries_schemes));
            private final List<String> adNetworkItems = kotlin.collections.ArraysKt.toList(ResourceConfig.readStringArray(ResourceConfig.this, R.array.moca_ios_ad_network_items));
        });
        // Overrides nothing, so every member BaseSettings exposes comes from the interface's own
        // defaults. The same holds for each of the other empty sections built below.
        this.baseSettings = (AppSettings.BaseSettings)(new AppSettings.BaseSettings() {
        });
        // Every method here reads its resource on each call rather than caching it. A caller that
        // polls these values therefore always sees what the held Resources resolves to at that
        // moment; the sections below follow the same pattern.
        this.apkUpdate = (AppSettings.ApkUpdate)(new AppSettings.ApkUpdate() {
            @Override
            public boolean isServiceEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_android_apk_update_service_enabled);
            }

            @Override
            public boolean isBundleInApk() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_android_bundle_in_apk);
            }

            @Override
            public String getForceProductsPath() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_android_force_products_path);
            }
        });
        this.fallbackSettings = (AppSettings.FallbackSettings)(new AppSettings.FallbackSettings() {
        });
        // Only the tracking id is supplied. Any other member GoogleAnalytics may declare comes
        // from its interface default, since the anonymous class could not compile otherwise.
        this.googleAnalytics = (AppSettings.GoogleAnalytics)(new AppSettings.GoogleAnalytics(){
            @Override
            public String getTrackingId() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_google_analytic_tracking_id);
            }
        });
        // The enabled flag and the API key are separate resources, and getApiKey never consults
        // isEnabled. The key is therefore returned even while the flag reads false, so gating is
        // up to callers.
        this.batch = (AppSettings.Batch)(new AppSettings.Batch(){
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_batch_enabled);
            }
            @Override
            public String getApiKey() {

                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_batch_api_key_android);
            }
        });
        this.branch = (AppSettings.Branch)(new AppSettings.Branch(){
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this,R.bool.moca_branch_enabled);
            }
        } );
        this.eventSettings = (AppSettings.EventSettings) (new AppSettings.EventSettings() {
        });
        this.eniro = (AppSettings.Eniro)(new AppSettings.Eniro(){
            @Override
            public boolean isAnalyticsEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_eniro_analytics_enabled);
            }
        });
        this.facebook = (AppSettings.Facebook)(new AppSettings.Facebook(){
            @Override
            public String getClientId() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_facebook_client_id);
            }
        });
        this.placeholderSettings = (AppSettings.PlaceholderSettings) (new AppSettings.PlaceholderSettings() {
        });
        // Same split as Batch: getApiKey reads its string without looking at isEnabled.
        this.yelp = (AppSettings.Yelp)(new AppSettings.Yelp(){
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_yelp_enabled);
            }

            @Override
            public String getApiKey() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_yelp_api_key);
            }
        });
        // Both coordinates live in dimen resources but go through readFloat. Each must therefore
        // be declared as a plain float without a unit. The two are read independently, so taking
        // both costs two lookups.
        this.defaultCoordinates = (AppSettings.DefaultCoordinates)(new AppSettings.DefaultCoordinates(){
            @Override
            public float getLatitude() {
                // Example: for a float resource holding 40.4, readFloat follows any reference,
                // reinterprets the 32-bit data as a float, and returns 40.4f.
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_general_default_coordinates_latitude);
            }
            @Override
            public float getLongitude() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_general_default_coordinates_longitude);
            }
        });
        this.ines = (AppSettings.Ines)(new AppSettings.Ines(){
            @Override
            public String getUid() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_ines_uid_android);
            }
        });
        this.launch = (AppSettings.Launch)(new AppSettings.Launch(){
            @Override
            public String getVersion() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_launch_version);
            }
            @Override
            public String getLabel() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_launch_label);
            }
        });
        this.environmentExtras = (AppSettings.EnvironmentExtras)(new AppSettings.EnvironmentExtras() {
        });
        this.extraSettings = (AppSettings.ExtraSettings)(new AppSettings.ExtraSettings() {
        });
        // Fonts arrive as a single string resource, not an array. Any splitting of that string is
        // left to whoever calls this.
        this.environment = (AppSettings.Environment)(new AppSettings.Environment() {
            @Override
            public String getFonts() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_environment_fonts);
            }
        });
        // Zooms, scales and tilts go through readFloat, but the two north-up scale limits are
        // integer resources read with readInteger. Moving one of them to a float resource would
        // need the getter's return type and the helper changed together.
        this.camera = (AppSettings.Camera)(new AppSettings.Camera() {
            @Override
            public float getMapViewerDefaultZoom() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_camera_map_viewer_default_zoom);
            }
            @Override
            public float getPedestrianZoom() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_camera_pedestrian_zoom);
            }

            @Override
            public float getLocatorViewerZoom() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_camera_locator_viewer_zoom);
            }

            // Nothing here checks that this does not exceed getMaximumScale. The two resources are
            // read independently and returned as stored.
            @Override
            public float getMinimumScale() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_camera_minimum_scale);
            }

            @Override
            public float getMaximumScale() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_camera_maximum_scale);
            }

            // The tilt limits are independent floats. The per-mode tilts further down (pedestrian,
            // car, locator) are not clamped to this range here.
            @Override
            public float getMinimumTilt() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_camera_minimum_tilt);
            }

            @Override
            public float getMaximumTilt() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_camera_maximum_tilt);
            }

            @Override
            public int getNorthUpMinimumScale() {
                // Unlike the float scales, this reads an integer resource, so a fractional limit
                // cannot be expressed for north-up mode.
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_camera_north_up_minimum_scale);
            }

            @Override
            public int getNorthUpMaximumScale() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_camera_north_up_maximum_scale);
            }

            @Override
            public float getPedestrianTilt() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_camera_pedestrian_tilt);
            }

            @Override
            public float getCarTilt() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_camera_car_tilt);
            }

            @Override
            public float getLocatorViewerTilt() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_camera_locator_viewer_tilt);
            }
        });
        this.mediatel = (AppSettings.Mediatel)(new AppSettings.Mediatel() {
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_mediatel_enabled);
            }
        });
        this.audioSettings = (AppSettings.AudioSettings)(new AppSettings.AudioSettings() {
        });
        // Both values are integer resources returned unchanged. No range check is applied, so zero
        // or a negative count of alternatives passes straight through to callers.
        this.navigation = (AppSettings.Navigation)(new AppSettings.Navigation() {
            @Override
            public int getNumberOfAlternatives() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_navigation_number_of_alternatives);
            }

            @Override
            public int getTrafficMaxAlertDistance() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_navigation_traffic_max_alert_distance);
            }
        });
        this.trafficTrials = (AppSettings.TrafficTrials)(new AppSettings.TrafficTrials() {
            @Override
            public int getMaxSessionsBeforeInfo() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_traffic_trials_max_sessions_before_info);
            }
        });
        // Mixes integer resources (radius, distance) with float dimen resources (zoom level,
        // throttle). Each getter's return type decides which helper it uses and therefore which
        // resource type it needs.
        this.onlinePois = (AppSettings.OnlinePois)(new AppSettings.OnlinePois() {
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_online_pois_enabled);
            }

            @Override
            public int getRadius() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_online_pois_radius);
            }

            @Override
            public int getDistance() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_online_pois_distance);
            }

            @Override
            public float getZoomLevel() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_online_pois_zoom_level);
            }

            @Override
            public float getThrottle() {
                return ResourceConfig.readFloat(ResourceConfig.this, R.dimen.moca_online_pois_throttle);
            }
        });
        // The three category arrays are read once while this section is built. The two getters
        // return those stored lists, so repeated calls yield the same List object, not a fresh
        // read.
        this.pois = (AppSettings.Pois)(new AppSettings.Pois() {
            private final List<String> sortOrder = kotlin.collections.ArraysKt.toList(ResourceConfig.readStringArray(ResourceConfig.this, R.array.moca_pois_categories_sort_order));
            private final List<String> carCategories = kotlin.collections.ArraysKt.toList(ResourceConfig.readStringArray(ResourceConfig.this, R.array.moca_pois_navigation_car_categories));
            private final List<String> pedestrianCategories = kotlin.collections.ArraysKt.toList(ResourceConfig.readStringArray(ResourceConfig.this, R.array.moca_pois_navigation_pedestrian_categories));

            @Override
            public List<String> getCarCategories() {
                return this.carCategories;
            }

            @Override
            public List<String> getPedestrianCategories() {
                return this.pedestrianCategories;
            }
        });
        // Three independent integer reads. No relation between the dimming distance and the two
        // timeouts is enforced here.
        this.powerSave = (AppSettings.PowerSave)(new AppSettings.PowerSave() {
            @Override
            public int getAutoDimmingDistance() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_power_save_auto_dimming_distance);
            }

            @Override
            public int getAutoDimmingTimeout() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_power_save_auto_dimming_timeout);
            }

            @Override
            public int getNavigationOffTimeout() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_power_save_navigation_off_timeout);
            }
        });
        this.probes = (AppSettings.Probes)(new AppSettings.Probes() {
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_probes_enabled);
            }
        });
        this.reports = (AppSettings.Reports)(new AppSettings.Reports() {
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_reports_enabled);
            }
        });
        this.storeExtras = (AppSettings.StoreExtras)(new AppSettings.StoreExtras() {
        });
        mapExtras = (AppSettings.MapExtras)(new AppSettings.MapExtras() {
        });
        this.routeExtras = (AppSettings.RouteExtras)(new AppSettings.RouteExtras() {
        });
        this.searchExtras = (AppSettings.SearchExtras)(new AppSettings.SearchExtras() {
        });
        this.poiExtras = (AppSettings.PoiExtras)(new AppSettings.PoiExtras() {
        });
        this.storeRestore = (AppSettings.StoreRestore)(new AppSettings.StoreRestore() {
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_store_restore_enabled);
            }
        });
        this.miscSettings = (AppSettings.MiscSettings)(new AppSettings.MiscSettings() {
        });
        this.trafficConnection = (AppSettings.TrafficConnection)(new AppSettings.TrafficConnection() {
            @Override
            public int getStateCheckTimeout() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_traffic_connection_state_check_timeout);
            }

            @Override
            public int getUpdatePositionDistance() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_traffic_update_position_distance);
            }
        });
        this.voice = (AppSettings.Voice)(new AppSettings.Voice() {
            @Override
            public String getDefaultVoice() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_voice_android_default_voice);
            }
        });
        this.ttsSettings = (AppSettings.TtsSettings)(new AppSettings.TtsSettings() {
        });
        // Crashlytics, analytics and remote config each have their own flag, so any combination
        // can be on. The expiration time is still read and returned while isRemoteConfigEnabled is
        // false.
        this.firebase = (AppSettings.Firebase)(new AppSettings.Firebase() {
            @Override
            public boolean isCrashlyticsEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_firebase_android_crashlytics_enabled);
            }
            @Override
            public boolean isAnalyticsEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_firebase_android_analytics_enabled);
            }
            @Override
            public boolean isRemoteConfigEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_firebase_android_remote_config_enabled);
            }
            // Integer resource returned without any conversion or clamping.
            @Override
            public int getRemoteConfigExpirationTime() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_firebase_remote_config_expiration_time);
            }
        });
        this.syncSettings = (AppSettings.SyncSettings)(new AppSettings.SyncSettings() {
        });
        // The master flag and the test flag are independent reads. The vendor, Google and AdMob
        // sections that follow carry their own enabled flags, and none of them consults this one.
        this.ads = (AppSettings.Ads)(new AppSettings.Ads() {
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_ads_enabled);
            }
            @Override
            public boolean isTestAds() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_ads_test_ads);
            }
        });
        this.vendorAd = (AppSettings.VendorAd)(new AppSettings.VendorAd() {
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_vendor_ad_manager_enabled);
            }
        });
        this.googleAd = (AppSettings.GoogleAd)(new AppSettings.GoogleAd() {
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_google_ad_manager_enabled);
            }
        });
        // The resource key here ends in _enable, unlike the _enabled keys used elsewhere. Match it
        // exactly when editing resources, or the lookup throws.
        this.admob = (AppSettings.Admob)(new AppSettings.Admob() {
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_admob_enable);
            }
        });
        this.reserveSettings = (AppSettings.ReserveSettings)(new AppSettings.ReserveSettings() {
        });
        this.onboard = (AppSettings.Onboard)(new AppSettings.Onboard() {
            @Override
            public boolean isMapChooser() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_onboard_map_chooser);
            }
            @Override
            public boolean isTutorial() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_onboard_tutorial);
            }
        });
        this.debug = (AppSettings.Debug)(new AppSettings.Debug() {
            @Override
            public int getPort() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_debug_port);
            }
        });
        // The menu items are read once into a List field at construction, while the two flags
        // below are read on every call. AndroidResourceReader.getStringArray2 reads this same
        // array resource.
        this.automotive = (AppSettings.Automotive)(new AppSettings.Automotive() {
            private final List<String> menuItems = kotlin.collections.ArraysKt.toList(ResourceConfig.readStringArray(ResourceConfig.this,R.array.moca_automotive_menu_items));

            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_automotive_enabled);
            }

            @Override
            public boolean isResumeNavigationEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_automotive_resume_navigation_enabled);
            }
        });
        this.dataSettings = (AppSettings.DataSettings)(new AppSettings.DataSettings() {
        });
        this.cacheSettings = (AppSettings.CacheSettings)(new AppSettings.CacheSettings() {
        });
        this.keySettings = (AppSettings.KeySettings)(new AppSettings.KeySettings() {
        });
        this.downloads = (AppSettings.Downloads)(new AppSettings.Downloads() {
            @Override
            public int getMax3GDownloadSizeBeforeInfo() {
                return ResourceConfig.readInteger(ResourceConfig.this, R.integer.moca_downloads_max_3G_download_size_before_info);
            }

            @Override
            public boolean isDeleteFileBeforeUpdate() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_downloads_android_delete_file_before_update);
            }
        });
        this.authentication = (AppSettings.Authentication)(new AppSettings.Authentication() {
            @Override
            public boolean isActivationCodeEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_authentication_activation_code_enabled);
            }
            // The mode is fixed in code rather than read from resources. No resource value can
            // switch it away from NORMAL.
            @Override
            public AppSettings.Authentication.Mode getMode() {
                return Mode.NORMAL;
            }

            @Override
            public boolean isDeleteLicenseFileOnError() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_authentication_delete_license_file_on_error);
            }
        });
        // All four values are plain strings read on every call. The server URL is returned without
        // parsing or validation.
        this.wdw = (AppSettings.Wdw)(new AppSettings.Wdw() {
            @Override
            public String getFleetId() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_wdw_fleet_id);
            }
            @Override
            public String getVariantId() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_wdw_android_variant_id);
            }
            @Override
            public String getVariantSecret() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_wdw_android_variant_secret);
            }
            @Override
            public String getServerUrl() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_wdw_server_url);
            }
        });
        this.uiSettings = (AppSettings.UiSettings)(new AppSettings.UiSettings() {
        });
        this.inputSettings = (AppSettings.InputSettings)(new AppSettings.InputSettings() {
        });
        this.roadbook = (AppSettings.Roadbook)(new AppSettings.Roadbook() {
            @Override
            public boolean isUseExtendedDestinationStreetName() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_roadbook_use_extended_destination_street_name);
            }
        });
        // This flag is independent of Firebase's isRemoteConfigEnabled, so the two can disagree;
        // nothing here reconciles them.
        this.remoteConfig = (AppSettings.RemoteConfig)( new AppSettings.RemoteConfig() {
            @Override
            public boolean isProduction() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_remote_config_production);
            }
        });
        this.startDemo = (AppSettings.StartDemo)(new AppSettings.StartDemo() {
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_startdemo_enabled);
            }
        });
        // An enabled flag plus five strings. None of the string getters consults isEnabled, so
        // URLs and keys are returned whatever the flag says.
        this.yext = (AppSettings.Yext)(new AppSettings.Yext() {
            @Override
            public boolean isEnabled() {
                return ResourceConfig.readBoolean(ResourceConfig.this, R.bool.moca_yext_enabled);
            }
            @Override
            public String getSearchUrl() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_yext_search_url);
            }
            @Override
            public String getDetailsUrl() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_yext_details_url);
            }
            @Override
            public String getApiKey() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_yext_api_key);
            }
            @Override
            public String getTrackingPixelUrl() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_yext_tracking_pixel_url);
            }
            @Override
            public String getTrackingPixelAppId() {
                return ResourceConfig.readString(ResourceConfig.this, R.string.moca_yext_tracking_pixel_app_id);
            }
        });
    }

    /**
     * The getters only return the sections built in the constructor and never rebuild them, so
     * every caller shares one instance per section.
     */
    @Override
    public AppSettings.ApkUpdate getApkUpdate() {
        return this.apkUpdate;
    }

    @Override
    public AppSettings.GoogleAnalytics getGoogleAnalytics() {
        return this.googleAnalytics;
    }

    @Override
    public AppSettings.Batch getBatch() {
        return this.batch;
    }

    @Override
    public AppSettings.Branch getBranch() {
        return this.branch;
    }

    @Override
    public AppSettings.Eniro getEniro() {
        return this.eniro;
    }

    @Override
    public AppSettings.Facebook getFacebook() {
        return this.facebook;
    }
    @Override
    public AppSettings.Yelp getYelp() {
        return this.yelp;
    }

    @Override
    public AppSettings.DefaultCoordinates getDefaultCoordinates() {
        return this.defaultCoordinates;
    }

    @Override
    public AppSettings.Ines getInes() {
        return this.ines;
    }

    @Override
    public AppSettings.Launch getLaunch() {
        return this.launch;
    }

    @Override
    public AppSettings.Environment getEnvironment() {
        return this.environment;
    }

    @Override
    public AppSettings.Camera getCamera() {
        return this.camera;
    }

    @Override
    public AppSettings.Mediatel getMediatel() {
        return this.mediatel;
    }

    @Override
    public AppSettings.Navigation getNavigation() {
        return this.navigation;
    }

    @Override
    public AppSettings.TrafficTrials getTrafficTrials() {
        return this.trafficTrials;
    }

    @Override
    public AppSettings.OnlinePois getOnlinePois() {
        return this.onlinePois;
    }

    @Override
    public AppSettings.Pois getPois() {
        return this.pois;
    }

    @Override
    public AppSettings.PowerSave getPowerSave() {
        return this.powerSave;
    }

    @Override
    public AppSettings.Probes getProbes() {
        return this.probes;
    }

    @Override
    public AppSettings.Reports getReports() {
        return this.reports;
    }

    @Override
    public AppSettings.StoreRestore getStoreRestore() {
        return this.storeRestore;
    }

    @Override
    public AppSettings.TrafficConnection getTrafficConnection() {
        return this.trafficConnection;
    }

    @Override
    public AppSettings.Voice getVoice() {
        return this.voice;
    }

    @Override
    public AppSettings.Firebase getFirebase() {
        return this.firebase;
    }

    @Override
    public AppSettings.Ads getAds() {
        return this.ads;
    }

    @Override
    public AppSettings.VendorAd getVendorAd() {
        return this.vendorAd;
    }

    @Override
    public AppSettings.GoogleAd getGoogleAd() {
        return this.googleAd;
    }

    @Override
    public AppSettings.Admob getAdmob() {
        return this.admob;
    }

    @Override
    public AppSettings.Onboard getOnboard() {
        return this.onboard;
    }

    @Override
    public AppSettings.Debug getDebug() {
        return this.debug;
    }

    @Override
    public AppSettings.Automotive getAutomotive() {
        return this.automotive;
    }

    @Override
    public AppSettings.Downloads getDownloads() {
        return this.downloads;
    }

    @Override
    public AppSettings.Authentication getAuthentication() {
        return this.authentication;
    }

    @Override
    public AppSettings.Wdw getWdw() {
        return this.wdw;
    }

    @Override
    public AppSettings.Roadbook getRoadbook() {
        return this.roadbook;
    }

    @Override
    public AppSettings.RemoteConfig getRemoteConfig() {
        return this.remoteConfig;
    }

    @Override
    public AppSettings.StartDemo getStartDemo() {
        return this.startDemo;
    }

    @Override
    public AppSettings.Yext getYext() {
        return this.yext;
    }

    /**
     * The helpers take the config explicitly so the anonymous sections can call them with
     * ResourceConfig.this. Each delegates straight to the held Resources, which throws
     * Resources.NotFoundException for an unknown id.
     */
    public static final String readString(ResourceConfig config, int id) {
        return config.resources.getString(id);
    }

    /**
     * Resources throws rather than coercing if the id names a resource of another type.
     */
    public static final boolean readBoolean(ResourceConfig config, int id) {
        return config.resources.getBoolean(id);
    }

    /**
     * Within this class it is called only from section field initializers during construction, so
     * its failures surface from the constructor.
     */
    public static final String[] readStringArray(ResourceConfig config, int id) {
        return config.resources.getStringArray(id);
    }

    /**
     * The integer is returned as stored, with no clamping or default.
     */
    public static final int readInteger(ResourceConfig config, int id) {
        return config.resources.getInteger(id);
    }

    /**
     * The value is fetched into a TypedValue, and resolveRefs set to true follows resource
     * references to their final value before it is read.
     */
    public static final float readFloat(ResourceConfig config, int id) {
        // A fresh TypedValue per call keeps concurrent readers from sharing one mutable holder.
        TypedValue value = new TypedValue();
        config.resources.getValue(id, value, true);
        // getFloat reinterprets the raw data bits, so this is only correct for resources stored as
        // plain floats. A dimension with a unit, such as 12dp, would come back as an unrelated
        // number rather than 12.
        return value.getFloat();
    }
}
