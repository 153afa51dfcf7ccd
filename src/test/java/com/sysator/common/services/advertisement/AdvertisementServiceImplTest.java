/*
 * Checks the gates AdvertisementServiceImpl applies before it passes a trigger to its provider:
 * ads enabled in settings, trial not expired, enough sessions, and a unit configured in the remote
 * JSON. Every collaborator except the provider is a dynamic proxy made by stub. The provider
 * accepts everything and records each trigger in shown, so the size of shown tells which triggers
 * got through. Activities are created between triggers so the session count the service tracks can
 * rise above its threshold.
 */
package com.sysator.common.services.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.sysator.common.services.AppServices;
import com.sysator.common.services.licensing.LicenseService;
import com.sysator.common.services.remoteconfig.AppConfigProvider;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.config.AppSettings;
import com.sysator.prefs.PersistentSettings;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementServiceImplTest {
    /**
     * The LicenseService stub reads this through a Supplier on every call, so changing it in the
     * middle of the test changes later isTrialExpired answers.
     */
    private boolean trialExpired;
    /**
     * Both services created in the test share this list, so the count builds up; the final check
     * still expects 1.
     */
    private final List<AdvertisementService.AdTrigger> shown = new ArrayList<>();

    /** A stand-in answering each named method with the value after its name (else null/false). */
    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type, Object... answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            for (int i = 0; i < answers.length; i += 2) {
                if (answers[i].equals(m.getName())) {
                    return answers[i + 1] instanceof java.util.function.Supplier
                            ? ((java.util.function.Supplier<?>) answers[i + 1]).get() : answers[i + 1];
                }
            }
            // Unmatched methods return false only for a primitive boolean return type and null for
            // every other type; a method returning another primitive type would fail with
            // NullPointerException on unboxing.
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    private AdvertisementServiceImpl create(boolean adsOn) throws Exception {
        // Vendor ads are enabled, while the Google and AdMob stubs answer isEnabled with false.
        AppSettings config = stub(AppSettings.class,
                "getAds", stub(AppSettings.Ads.class, "isEnabled", adsOn),
                "getVendorAd", stub(AppSettings.VendorAd.class, "isEnabled", true),
                "getGoogleAd", stub(AppSettings.GoogleAd.class),
                "getAdmob", stub(AppSettings.Admob.class));
        // The remote config gives one interstitial unit for stop_navigation and one banner unit
        // for map that needs min_sessions 5. It is delivered through observeDrunkMode as a
        // single-item Flowable.
        JSONObject remote = new JSONObject("{\"interstitial_ad_units\": {\"stop_navigation\": {\"admob_ids\": [\"a\"]}},"
                + " \"banner_ad_units\": {\"map\": {\"admob_ids\": [\"b\"], \"min_sessions\": 5}}}");
        // checkAvailability always answers true, so only the service's own gates decide whether a
        // trigger reaches addListener.
        AdvertisementProvider provider = new AdvertisementProvider() {
            public void stop() { }
            public void addListener(AdvertisementService.AdTrigger trigger) { shown.add(trigger); }
            public Single<Boolean> checkAvailability(AdvertisementService.AdTrigger trigger) { return Single.just(true); }
            public AdvertisementService.BannerHandle createBanner(Context context) { return new NoOpAdBanner(); }
        };
        PersistentSettings prefs = new PersistentSettings();
        // Starting from zero sessions keeps the first trigger below the threshold.
        prefs.getAds().getSessionCount().set(0);
        // The factory lambda ignores its arguments and returns the same recording provider every
        // time.
        return new AdvertisementServiceImpl(config, stub(AppServices.class, "isConnected", true), prefs.getAds(),
                stub(LicenseService.class, "isTrialExpired", (java.util.function.Supplier<Boolean>) () -> trialExpired),
                (service, settings, clock) -> provider,
                stub(AppConfigProvider.class, "observeDrunkMode", Flowable.just(remote)),
                stub(TaggingTarget.class), stub(com.sysator.common.services.formatting.Clock.class));
    }

    @Test
    public void triggersReachTheProviderOnlyWhenEnabledLicensedAndPastTheSessionThreshold() throws Exception {
        AdvertisementServiceImpl ads = create(true);
        ads.stop(); // reads the ad units from the remote configuration
        ads.trigger(AdvertisementService.AdTrigger.STOP_NAVIGATION);
        assertTrue("first session: below min_sessions 1", shown.isEmpty());

        Robolectric.buildActivity(Activity.class).create();
        Robolectric.buildActivity(Activity.class).create();
        ads.trigger(AdvertisementService.AdTrigger.STOP_NAVIGATION);
        ads.trigger(AdvertisementService.AdTrigger.START_NAVIGATION); // no unit configured
        // Only STOP_NAVIGATION got through; START_NAVIGATION has no unit and is dropped before it
        // reaches the provider.
        assertEquals(1, shown.size());
        assertFalse("banner unit needs more than 5 sessions", ads.isAvailable(AdvertisementService.AdUnitType.MAP));

        // An expired trial blocks the trigger even though the session count and unit allow it.
        trialExpired = true;
        ads.trigger(AdvertisementService.AdTrigger.STOP_NAVIGATION);
        assertEquals(1, shown.size());

        // A second service with ads disabled gets the same sessions and a valid license, yet its
        // trigger adds nothing to shown.
        AdvertisementServiceImpl off = create(false);
        off.stop();
        Robolectric.buildActivity(Activity.class).create();
        Robolectric.buildActivity(Activity.class).create();
        trialExpired = false;
        off.trigger(AdvertisementService.AdTrigger.STOP_NAVIGATION);
        assertEquals(1, shown.size());
        assertFalse(off.isEnabled());
    }
}
