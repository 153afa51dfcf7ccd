/*
 * The app's build-time configuration, one nested interface per section, as ResourceConfig serves it
 * from resources. Sections without members are built by ResourceConfig but offer nothing yet.
 */
package com.sysator.config;

import java.util.List;

/**
 * Each getter returns one section interface; nothing here says a section is non-null, so whether
 * one can be absent depends on the implementation.
 */
public interface AppSettings {
    ApkUpdate getApkUpdate();
    GoogleAnalytics getGoogleAnalytics();
    Batch getBatch();
    Branch getBranch();
    Eniro getEniro();
    Facebook getFacebook();
    Yelp getYelp();
    DefaultCoordinates getDefaultCoordinates();
    Ines getInes();
    Launch getLaunch();
    Environment getEnvironment();
    Camera getCamera();
    Mediatel getMediatel();
    Navigation getNavigation();
    TrafficTrials getTrafficTrials();
    OnlinePois getOnlinePois();
    Pois getPois();
    PowerSave getPowerSave();
    Probes getProbes();
    Reports getReports();
    StoreRestore getStoreRestore();
    TrafficConnection getTrafficConnection();
    Voice getVoice();
    Firebase getFirebase();
    Ads getAds();
    VendorAd getVendorAd();
    GoogleAd getGoogleAd();
    Admob getAdmob();
    Onboard getOnboard();
    Debug getDebug();
    Automotive getAutomotive();
    Downloads getDownloads();
    Authentication getAuthentication();
    Wdw getWdw();
    Roadbook getRoadbook();
    RemoteConfig getRemoteConfig();
    StartDemo getStartDemo();
    Yext getYext();

    /**
     * No getter of AppSettings returns this or any other memberless interface here, and they have
     * no methods, so nothing can be read through them from an AppSettings.
     */
    interface IosSchemes {}

    interface BaseSettings {}

    interface ApkUpdate {
        boolean isServiceEnabled();
        boolean isBundleInApk();
        String getForceProductsPath();
    }

    interface FallbackSettings {}

    interface GoogleAnalytics {
        String getTrackingId();
    }

    interface Batch {
        boolean isEnabled();
        String getApiKey();
    }

    interface Branch {
        boolean isEnabled();
    }

    interface EventSettings {}

    interface Eniro {
        boolean isAnalyticsEnabled();
    }

    interface Facebook {
        String getClientId();
    }

    interface PlaceholderSettings {}

    interface Yelp {
        boolean isEnabled();
        String getApiKey();
    }

    /**
     * As floats these keep about seven significant digits; near latitude 59 one step is 2^-18 ≈
     * 3.8e-6 degrees, roughly 0.42 m, which bounds the precision of the default position.
     */
    interface DefaultCoordinates {
        float getLatitude();
        float getLongitude();
    }

    interface Ines {
        String getUid();
    }

    interface Launch {
        String getVersion();
        String getLabel();
    }

    interface EnvironmentExtras {}

    interface ExtraSettings {}

    interface Environment {
        String getFonts();
    }

    interface Camera {
        float getMapViewerDefaultZoom();
        float getPedestrianZoom();
        float getLocatorViewerZoom();
        float getMinimumScale();
        float getMaximumScale();
        float getMinimumTilt();
        float getMaximumTilt();
        /**
         * The north-up bounds are ints while the other scale bounds are floats, so Java widens the
         * int to float when they are compared.
         */
        int getNorthUpMinimumScale();
        int getNorthUpMaximumScale();
        float getPedestrianTilt();
        float getCarTilt();
        float getLocatorViewerTilt();
    }

    interface Mediatel {
        boolean isEnabled();
    }

    interface AudioSettings {}

    interface Navigation {
        int getNumberOfAlternatives();
        int getTrafficMaxAlertDistance();
    }

    interface TrafficTrials {
        int getMaxSessionsBeforeInfo();
    }

    interface OnlinePois {
        boolean isEnabled();
        int getRadius();
        int getDistance();
        float getZoomLevel();
        float getThrottle();
    }

    interface Pois {
        List<String> getCarCategories();
        List<String> getPedestrianCategories();
    }

    interface PowerSave {
        int getAutoDimmingDistance();
        int getAutoDimmingTimeout();
        int getNavigationOffTimeout();
    }

    interface Probes {
        boolean isEnabled();
    }

    interface Reports {
        boolean isEnabled();
    }

    interface StoreExtras {}

    interface MapExtras {}

    interface RouteExtras {}

    interface SearchExtras {}

    interface PoiExtras {}

    interface StoreRestore {
        boolean isEnabled();
    }

    interface MiscSettings {}

    interface TrafficConnection {
        int getStateCheckTimeout();
        int getUpdatePositionDistance();
    }

    interface Voice {
        String getDefaultVoice();
    }

    interface TtsSettings {}

    interface Firebase {
        boolean isCrashlyticsEnabled();
        boolean isAnalyticsEnabled();
        boolean isRemoteConfigEnabled();
        int getRemoteConfigExpirationTime();
    }

    interface SyncSettings {}

    interface Ads {
        boolean isEnabled();
        boolean isTestAds();
    }

    interface VendorAd {
        boolean isEnabled();
    }

    interface GoogleAd {
        boolean isEnabled();
    }

    interface Admob {
        boolean isEnabled();
    }

    interface ReserveSettings {}

    interface Onboard {
        boolean isMapChooser();
        boolean isTutorial();
    }

    interface Debug {
        int getPort();
    }

    interface Automotive {
        boolean isEnabled();
        boolean isResumeNavigationEnabled();
    }

    interface DataSettings {}

    interface CacheSettings {}

    interface KeySettings {}

    interface Downloads {
        /**
         * Being an int, this limit cannot exceed 2,147,483,647 in whatever unit its callers use.
         */
        int getMax3GDownloadSizeBeforeInfo();
        boolean isDeleteFileBeforeUpdate();
    }

    interface Authentication {
        boolean isActivationCodeEnabled();
        Mode getMode();
        boolean isDeleteLicenseFileOnError();

        /**
         * NORMAL is the only constant, so a switch over Mode has a single case to handle.
         */
        enum Mode {
            NORMAL
        }
    }

    /**
     * All four WDW values are plain Strings with no stated format, so any validation of the server
     * URL is left to the code that uses it.
     */
    interface Wdw {
        String getFleetId();
        String getVariantId();
        String getVariantSecret();
        String getServerUrl();
    }

    interface UiSettings {}

    interface InputSettings {}

    interface Roadbook {
        boolean isUseExtendedDestinationStreetName();
    }

    interface RemoteConfig {
        boolean isProduction();
    }

    interface StartDemo {
        boolean isEnabled();
    }

    /**
     * Besides the enabled flag, Yext supplies five Strings: the search and details URLs, an API
     * key, and the tracking pixel's URL and app id.
     */
    interface Yext {
        boolean isEnabled();
        String getSearchUrl();
        String getDetailsUrl();
        String getApiKey();
        String getTrackingPixelUrl();
        String getTrackingPixelAppId();
    }
}
