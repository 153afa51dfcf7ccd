/*
 * Declares the app's settings as groups, each a small interface that returns typed preference
 * objects rather than plain values. Callers read, write or observe a setting through the returned
 * object. AppSettings has one getter per group. FoursquareSettings and MeoLoginSettings are
 * declared but have no members and no getter here.
 */
package com.sysator.prefs;

public interface AppSettings {
    LastPositionSettings getLastPosition();

    DashboardSettings getDashboard();

    InesSettings getInes();

    AdsSettings getAds();

    CameraSettings getCamera();

    OnboardingSettings getOnboarding();

    TrafficSettings getTraffic();

    StoreSettings getStore();

    SupportSettings getSupport();

    RemoteConfigSettings getRemoteConfig();

    DebugSettings getDebug();

    ApkUpdateSettings getApkUpdate();

    ProductUpdateSettings getProductUpdates();

    TripDataSettings getTripData();

    WdwSettings getWdw();

    DrunkModeSettings getDrunkMode();

    /**
     * Nullable float preferences let a missing saved position be told apart from a real coordinate
     * of zero.
     */
    interface LastPositionSettings {
        NullableFloatPreference getLatitude();

        NullableFloatPreference getLongitude();
    }

    interface DashboardSettings {
        BooleanPreference getDashboardMode();

        EnumPreference<LockMode> getLockMode();

        BooleanPreference getRequestLocationServices();

        /**
         * There are three map lock states, and the persistent implementation defaults to UNLOCKED.
         */
        enum LockMode {
            UNLOCKED,
            LOCKED,
            LOCKED_WITH_COMPASS
        }
    }

    interface FoursquareSettings {
    }

    interface InesSettings {
        StringPreference getLastDeviceInformation();

        StringPreference getToken();

        StringPreference getLastLicensedBundleId();

        StringPreference getUrlEndpoints();

        StringPreference getAccountName();

        StringPreference getAccountEmail();

        StringPreference getLastGpuExtension();

        BooleanPreference getShouldGuaranteeLicense();

        BooleanPreference getVerifyUpdates();

        StringPreference getActivationCode();
    }

    interface AdsSettings {
        IntPreference getSessionCount();
    }

    /**
     * Each camera value is nullable, so a camera state can be partly or wholly unsaved.
     */
    interface CameraSettings {

        NullableFloatPreference getLat();

        NullableFloatPreference getLon();

        NullableFloatPreference getTilt();

        NullableFloatPreference getRotation();

        NullableFloatPreference getZoom();
    }

    interface OnboardingSettings {
        BooleanPreference isOnboardingDone();
    }

    /**
     * Pairs a trial session counter with a one-time flag for each trial notice.
     */
    interface TrafficSettings {
        IntPreference getTrialSessionCount();

        BooleanPreference isTrialInfoShown();

        BooleanPreference isTrialLastWeekShown();

        BooleanPreference isTrialExpiredShown();

        BooleanPreference isCatalogLoadedOnce();

        BooleanPreference isBrandingWithTraffic();
    }

    interface StoreSettings {
        BooleanPreference isFirstActivationPopupShown();
    }

    interface SupportSettings {

        IntPreference getLastActionSessionCounter();

        StringPreference getLastAppVersion();

        EnumPreference<SupportActionType> getLastActionType();

        StringPreference getUserEmail();

        /**
         * NOT_SET is the default in the persistent implementation and marks that no support action
         * was recorded.
         */
        enum SupportActionType {
            NOT_SET,
            RATED,
            FEEDBACK,
            MAYBE_LATER
        }
    }

    interface RemoteConfigSettings {
        StringPreference getConfig();
    }

    interface MeoLoginSettings {
    }

    interface DebugSettings {
        BooleanPreference isDebugText();

        /**
         * This is a plain FloatPreference, unlike the nullable float preferences used for
         * positions and camera values.
         */
        FloatPreference getNavDemoSpeed();

        BooleanPreference isDebugAdsPoi();
    }

    interface ApkUpdateSettings {

        StringPreference getPopupShownVersion();

        StringPreference getApkUpdateVersion();

        /**
         * A LongPreference, the only long-valued setting in this set.
         */
        LongPreference getApkUpdateSize();
    }

    interface ProductUpdateSettings {

        StringPreference getLastPopupUpdateIds();
    }

    interface TripDataSettings {
        StringPreference getTripData();
    }

    interface WdwSettings {
        BooleanPreference isWasForegroundModalDismissed();

        BooleanPreference isWasBackgroundModalDismissed();
    }

    /**
     * The two flags are separate: one records whether consent was given, the other whether the
     * question was answered at all.
     */
    interface DrunkModeSettings {
        BooleanPreference isDrunkModeHasConsent();

        BooleanPreference hasAnsweredConsent();
    }
}
