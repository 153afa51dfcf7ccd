/*
 * Implements AppSettings by backing every setting with one PreferenceStore created under the name
 * persistent. Each group is an anonymous class whose fields create their preferences once, from
 * the shared store, when the outer object is built. The outer getters then hand out those same
 * instances on every call. Keys are dotted strings grouped by prefix. Most preferences get an
 * explicit default through the store's helper methods, while enum and long preferences are built
 * directly from the store's keyChanges and preferences.
 */
package com.sysator.prefs;

public final class PersistentSettings implements AppSettings {

    /**
     * This field must stay declared before every group field. Instance fields initialize in
     * textual order and each group's initializers read store, so moving it lower would leave it
     * null while they run. For the same reason, new groups must also be declared after it.
     */
    final PreferenceStore store = new PreferenceStore("persistent");

    /**
     * The key strings identify stored entries, so changing one points the preference at a
     * different entry and earlier saved values are no longer read. Positions use nullable
     * preferences with no default.
     */
    private final LastPositionSettings lastPosition = new LastPositionSettings() {
        // Latitude and longitude are separate entries under the map prefix, each nullable, so one
        // can be saved without the other.
        private final NullableFloatPreference latitude = store.nullableFloatPref("map.last_latitude");
        private final NullableFloatPreference longitude = store.nullableFloatPref("map.last_longitude");

        @Override
        public final NullableFloatPreference getLatitude() {
            return latitude;
        }

        @Override
        public final NullableFloatPreference getLongitude() {
            return longitude;
        }
    };

    private final DashboardSettings dashboard = new DashboardSettings() {
        // Dashboard mode starts off, while requesting location services defaults to true.
        private final BooleanPreference dashboardMode = store.booleanPref("map_viewer.dashboard_mode", false);
        // Built directly from the store's keyChanges and preferences instead of a store helper,
        // with UNLOCKED as the default and LockMode.class passed in as well.
        private final EnumPreference<LockMode> lockMode = new EnumPreference<>(store.keyChanges, store.preferences, "map_viewer.lock_mode", LockMode.UNLOCKED, LockMode.class);
        private final BooleanPreference requestLocationServices = store.booleanPref("map_viewer.request_location_services", true);

        @Override
        public final BooleanPreference getDashboardMode() {
            return dashboardMode;
        }

        @Override
        public final EnumPreference<LockMode> getLockMode() {
            return lockMode;
        }

        @Override
        public final BooleanPreference getRequestLocationServices() {
            return requestLocationServices;
        }
    };

    private final FoursquareSettings foursquare = new FoursquareSettings() {
        private final Object account = new Object() {
            private final StringPreference token = store.stringPref("connectors.foursquare.token", "");
            private final StringPreference avatar = store.stringPref("connectors.foursquare.avatar", "");
            private final IntPreference tokenExpireDate = store.intPref("connectors.foursquare.token_expire_date", 0);
            private final StringPreference userName = store.stringPref("connectors.foursquare.user_name", "");
        };
    };

    private final InesSettings ines = new InesSettings() {
        // Every ines key gets an empty string or false as its default. Some keys use snake case
        // and others camel case, and each must be kept exactly as written.
        private final StringPreference lastDeviceInformation = store.stringPref("ines.last_device_information", "");
        // The token defaults to an empty string, so an unset token and an empty one read the same.
        private final StringPreference token = store.stringPref("ines.token", "");
        private final StringPreference lastLicensedBundleId = store.stringPref("ines.last_licensed_bundle_id", "");
        private final StringPreference urlEndpoints = store.stringPref("ines.url_endpoints", "");
        private final StringPreference accountName = store.stringPref("ines.account_name", "");
        private final StringPreference accountEmail = store.stringPref("ines.account_email", "");
        private final StringPreference lastGpuExtension = store.stringPref("ines.lastGpuExtension", "");
        // Both ines booleans start false until something sets them.
        private final BooleanPreference shouldGuaranteeLicense = store.booleanPref("ines.shouldGuaranteeLicense", false);
        private final BooleanPreference verifyUpdates = store.booleanPref("ines.verifyUpdates", false);
        private final StringPreference activationCode = store.stringPref("ines.activationCode", "");

        @Override
        public final StringPreference getLastDeviceInformation() {
            return lastDeviceInformation;
        }

        @Override
        public final StringPreference getToken() {
            return token;
        }

        @Override
        public final StringPreference getLastLicensedBundleId() {
            return lastLicensedBundleId;
        }

        @Override
        public final StringPreference getUrlEndpoints() {
            return urlEndpoints;
        }

        @Override
        public final StringPreference getAccountName() {
            return accountName;
        }

        @Override
        public final StringPreference getAccountEmail() {
            return accountEmail;
        }

        @Override
        public final StringPreference getLastGpuExtension() {
            return lastGpuExtension;
        }

        @Override
        public final BooleanPreference getShouldGuaranteeLicense() {
            return shouldGuaranteeLicense;
        }

        @Override
        public final BooleanPreference getVerifyUpdates() {
            return verifyUpdates;
        }

        @Override
        public final StringPreference getActivationCode() {
            return activationCode;
        }

    };

    /**
     * The session count defaults to 0 when nothing is stored.
     */
    private final AdsSettings ads = new AdsSettings() {
        private final IntPreference sessionCount = store.intPref("ads.session_count", 0);

        @Override
        public final IntPreference getSessionCount() {
            return sessionCount;
        }
    };

    private final CameraSettings camera = new CameraSettings() {
        // Camera values are nullable with no default. The fields are declared rotation before
        // tilt, unlike the getters, but the order has no effect because each preference is
        // independent.
        private final NullableFloatPreference lat = store.nullableFloatPref("camera.lat");
        private final NullableFloatPreference lon = store.nullableFloatPref("camera.lon");
        private final NullableFloatPreference rotation = store.nullableFloatPref("camera.rotation");
        private final NullableFloatPreference tilt = store.nullableFloatPref("camera.tilt");
        private final NullableFloatPreference zoom = store.nullableFloatPref("camera.zoom");

        @Override
        public final NullableFloatPreference getLat() {
            return lat;
        }

        @Override
        public final NullableFloatPreference getLon() {
            return lon;
        }


        @Override
        public final NullableFloatPreference getRotation() {
            return rotation;
        }

        @Override
        public final NullableFloatPreference getTilt() {
            return tilt;
        }

        @Override
        public final NullableFloatPreference getZoom() {
            return zoom;
        }
    };

    private final OnboardingSettings onboarding = new OnboardingSettings() {
        // Onboarding counts as not done until this flag is set true.
        private final BooleanPreference onboardingDone = store.booleanPref("startup.onboarding_done", false);

        @Override
        public final BooleanPreference isOnboardingDone() {
            return onboardingDone;
        }
    };

    private final TrafficSettings traffic = new TrafficSettings() {
        // The trial counter starts at 0, and every trial and catalog flag starts at false.
        private final IntPreference trialSessionCount = store.intPref("traffic.trialSessionCount", 0);
        // Each trial notice has its own flag, so showing one does not affect the others.
        private final BooleanPreference trialInfoShown = store.booleanPref("traffic.trialInfoShown", false);
        private final BooleanPreference trialLastWeekShown = store.booleanPref("traffic.trialLastWeekShown", false);
        private final BooleanPreference trialExpiredShown = store.booleanPref("traffic.trialExpiredShown", false);
        // catalogLoadedOnce and brandingWithTraffic also default to false.
        private final BooleanPreference catalogLoadedOnce = store.booleanPref("traffic.catalogLoadedOnce", false);
        private final BooleanPreference brandingWithTraffic = store.booleanPref("traffic.brandingWithTraffic", false);

        @Override
        public final IntPreference getTrialSessionCount() {
            return trialSessionCount;
        }

        @Override
        public final BooleanPreference isTrialInfoShown() {
            return trialInfoShown;
        }

        @Override
        public final BooleanPreference isTrialLastWeekShown() {
            return trialLastWeekShown;
        }

        @Override
        public final BooleanPreference isTrialExpiredShown() {
            return trialExpiredShown;
        }

        @Override
        public final BooleanPreference isCatalogLoadedOnce() {
            return catalogLoadedOnce;
        }

        @Override
        public final BooleanPreference isBrandingWithTraffic() {
            return brandingWithTraffic;
        }
    };

    /**
     * Named store2 because store already names the PreferenceStore; getStore returns this object,
     * not the store.
     */
    private final StoreSettings store2 = new StoreSettings() {
        // The first activation popup flag defaults to false.
        private final BooleanPreference firstActivationPopupShown = store.booleanPref("store.firstActivationPopupShown", false);

        @Override
        public final BooleanPreference isFirstActivationPopupShown() {
            return firstActivationPopupShown;
        }
    };

    private final SupportSettings support = new SupportSettings() {
        // lastActionSessionCounter defaults to 0, and the app version and email default to empty
        // strings.
        private final IntPreference lastActionSessionCounter = store.intPref("support.lastActionSessionCounter", 0);
        // An empty default app version reads the same as one that was never saved.
        private final StringPreference lastAppVersion = store.stringPref("support.lastAppVersion", "");
        // Defaults to NOT_SET and is built directly from keyChanges and preferences, like the lock
        // mode preference.
        private final EnumPreference<SupportActionType> lastActionType = new EnumPreference<>(store.keyChanges, store.preferences, "support.lastActionType", SupportActionType.NOT_SET, SupportActionType.class);
        private final StringPreference userEmail = store.stringPref("support.userEmail", "");

        @Override
        public final IntPreference getLastActionSessionCounter() {
            return lastActionSessionCounter;
        }

        @Override
        public final StringPreference getLastAppVersion() {
            return lastAppVersion;
        }

        @Override
        public final EnumPreference<SupportActionType> getLastActionType() {
            return lastActionType;
        }

        @Override
        public final StringPreference getUserEmail() {
            return userEmail;
        }
    };

    private final RemoteConfigSettings remoteConfig = new RemoteConfigSettings() {
        // The whole remote configuration is kept as a single string, empty by default.
        private final StringPreference config = store.stringPref("remote_config.config", "");

        @Override
        public final StringPreference getConfig() {
            return config;
        }
    };

    private final MeoLoginSettings meo = new MeoLoginSettings() {
        private final StringPreference token = store.stringPref("meo.login.token", "");
        private final BooleanPreference popupShown = store.booleanPref("meo.login.popup_shown", false);
        private final BooleanPreference gdprAccepted = store.booleanPref("meo.login.gdpr_accepted", false);
    };

    private final DebugSettings debug = new DebugSettings() {
        // Debug flags default to false.
        private final BooleanPreference debugText = store.booleanPref("debug.debug_text", false);
        // Created with only a key, unlike the boolean debug flags, which get false as their
        // default.
        private final FloatPreference navDemoSpeed = store.floatPref("debug.nav_demo_speed");
        private final BooleanPreference debugAdsPoi = store.booleanPref("debug.debug_ads_poi", false);

        @Override
        public final BooleanPreference isDebugText() {
            return debugText;
        }

        @Override
        public final FloatPreference getNavDemoSpeed() {
            return navDemoSpeed;
        }

        @Override
        public final BooleanPreference isDebugAdsPoi() {
            return debugAdsPoi;
        }
    };

    private final ApkUpdateSettings apkUpdate = new ApkUpdateSettings() {
        // Both version strings default to empty.
        private final StringPreference popupShownVersion = store.stringPref("apkUpdate.popupShownVersion", "");
        private final StringPreference apkUpdateVersion = store.stringPref("apkUpdate.apkUpdateVersion", "");
        // Built directly from the store with only a key, so no default is given here.
        private final LongPreference apkUpdateSize = new LongPreference(store.keyChanges, store.preferences, "apkUpdate.apkUpdateSize");

        @Override
        public final StringPreference getPopupShownVersion() {
            return popupShownVersion;
        }

        @Override
        public final StringPreference getApkUpdateVersion() {
            return apkUpdateVersion;
        }

        @Override
        public final LongPreference getApkUpdateSize() {
            return apkUpdateSize;
        }
    };

    private final ProductUpdateSettings productUpdates = new ProductUpdateSettings() {
        // Holds the last popup update ids as one string, empty by default.
        private final StringPreference lastPopupUpdateIds = store.stringPref("productUpdates.lastPopupUpdateIds", "");

        @Override
        public final StringPreference getLastPopupUpdateIds() {
            return lastPopupUpdateIds;
        }
    };

    private final TripDataSettings tripData = new TripDataSettings() {
        // Its key uses the persistent_trip_data prefix rather than the group-name prefix used
        // elsewhere.
        private final StringPreference tripData = store.stringPref("persistent_trip_data.trip_data", "");

        @Override
        public final StringPreference getTripData() {
            return tripData;
        }
    };

    private final WdwSettings wdw = new WdwSettings() {
        // Both modal-dismissed flags start false.
        private final BooleanPreference wasForegroundModalDismissed = store.booleanPref("wdw.was_foreground_modal_dismissed", false);
        private final BooleanPreference wasBackgroundModalDismissed = store.booleanPref("wdw.was_background_modal_dismissed", false);

        @Override
        public final BooleanPreference isWasForegroundModalDismissed() {
            return wasForegroundModalDismissed;
        }

        @Override
        public final BooleanPreference isWasBackgroundModalDismissed() {
            return wasBackgroundModalDismissed;
        }
    };

    private final DrunkModeSettings drunkMode = new DrunkModeSettings() {
        // The field names differ from the getters: userHasAnsweredConsent is returned by
        // hasAnsweredConsent, and hasConsent by isDrunkModeHasConsent. Keep that pairing when
        // editing.
        private final BooleanPreference userHasAnsweredConsent = store.booleanPref("drunkMode.drunkModeUserHasAnsweredConsent", false);
        // Both consent flags default to false, so no consent is assumed before an answer is
        // stored.
        private final BooleanPreference hasConsent = store.booleanPref("drunkMode.drunkModeHasConsent", false);

        @Override
        public final BooleanPreference hasAnsweredConsent() {
            return userHasAnsweredConsent;
        }

        @Override
        public final BooleanPreference isDrunkModeHasConsent() {
            return hasConsent;
        }
    };

    /**
     * Getters return the same group instance on every call, and nothing is created lazily.
     */
    @Override
    public final LastPositionSettings getLastPosition() {
        return lastPosition;
    }

    @Override
    public final DashboardSettings getDashboard() {
        return dashboard;
    }

    @Override
    public final InesSettings getInes() {
        return ines;
    }

    @Override
    public final AdsSettings getAds() {
        return ads;
    }

    @Override
    public final CameraSettings getCamera() {
        return camera;
    }

    @Override
    public final OnboardingSettings getOnboarding() {
        return onboarding;
    }

    @Override
    public final TrafficSettings getTraffic() {
        return traffic;
    }

    /**
     * Returns store2, the StoreSettings group, not the PreferenceStore field.
     */
    @Override
    public final StoreSettings getStore() {
        return store2;
    }

    @Override
    public final SupportSettings getSupport() {
        return support;
    }

    @Override
    public final RemoteConfigSettings getRemoteConfig() {
        return remoteConfig;
    }

    @Override
    public final DebugSettings getDebug() {
        return debug;
    }

    @Override
    public final ApkUpdateSettings getApkUpdate() {
        return apkUpdate;
    }

    @Override
    public final ProductUpdateSettings getProductUpdates() {
        return productUpdates;
    }

    @Override
    public final TripDataSettings getTripData() {
        return tripData;
    }

    @Override
    public final WdwSettings getWdw() {
        return wdw;
    }
    @Override
    public final DrunkModeSettings getDrunkMode() {
        return drunkMode;
    }
}
