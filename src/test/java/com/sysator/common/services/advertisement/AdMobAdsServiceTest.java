/*
 * Checks AdMobAdsService against a proxy AdvertisementService and a proxy Clock. A banner created
 * by the service counts as loaded only for the configured MAP unit, loads an ad, and reports
 * SHOWING and then COLLAPSED after reset. An interstitial for STOP_NAVIGATION is available only
 * after addListener has preloaded it. Loads finish on the main looper, so each request is followed
 * by idle() before its observer is checked.
 */
package com.sysator.common.services.advertisement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysator.common.services.advertisement.admob.AdMobAdsService;
import com.sysator.common.services.formatting.Clock;

import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1 (part): banners and interstitials get their ad from the Mobile Ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdMobAdsServiceTest {
    /**
     * Idles the main looper several times so that work posted while earlier messages run also gets
     * executed before the assertions.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerAndInterstitialLoadFromTheConfiguredUnits() {
        AdvertisementService.AdUnitConfig units = new AdvertisementService.AdUnitConfig(Collections.singletonList("unit"), 1);
        // The proxy returns the one-unit config only for MAP banners and the STOP_NAVIGATION
        // trigger, and null for every other type; any other method gets Boolean false.
        AdvertisementService ads = (AdvertisementService) Proxy.newProxyInstance(AdvertisementService.class.getClassLoader(),
                new Class<?>[]{AdvertisementService.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getConfig": return a[0] == AdvertisementService.AdUnitType.MAP ? units : null;
                        case "getConfigFor": return a[0] == AdvertisementService.AdTrigger.STOP_NAVIGATION ? units : null;
                        default: return false;
                    }
                });
        // Every Clock method returns 0L, so time never moves during the test.
        Clock clock = (Clock) Proxy.newProxyInstance(Clock.class.getClassLoader(), new Class<?>[]{Clock.class}, (p, m, a) -> 0L);
        AdMobAdsService service = new AdMobAdsService(ads, false, clock, new AdProviderFactory());

        AdvertisementService.BannerHandle banner = service.createBanner(RuntimeEnvironment.getApplication());
        assertTrue(banner.isAdUnitLoaded(AdvertisementService.AdUnitType.MAP));
        // DETAILS has no config in the proxy, so its unit is not loaded.
        assertFalse(banner.isAdUnitLoaded(AdvertisementService.AdUnitType.DETAILS));
        TestObserver<Boolean> bannerLoaded = banner.requestAd(AdvertisementService.AdUnitType.MAP, AdvertisementService.BannerSize.LIST, true).test();
        idle();
        bannerLoaded.assertValue(true);
        // Nothing happens between subscribing and the first assertion, so the state stream must
        // replay the current SHOWING state to a new subscriber.
        TestSubscriber<NBanner.BannerState> state = banner.observeBannerState().test();
        state.assertValue(NBanner.BannerState.SHOWING);
        banner.reset();
        state.assertValues(NBanner.BannerState.SHOWING, NBanner.BannerState.COLLAPSED);

        // Before any preload, availability is false even though a unit is configured for this
        // trigger.
        TestObserver<Boolean> before = service.checkAvailability(AdvertisementService.AdTrigger.STOP_NAVIGATION).test();
        idle();
        before.assertValue(false);
        service.addListener(AdvertisementService.AdTrigger.STOP_NAVIGATION); // preload
        idle();
        // After the preload has run on the looper, the same check answers true.
        TestObserver<Boolean> after = service.checkAvailability(AdvertisementService.AdTrigger.STOP_NAVIGATION).test();
        idle();
        after.assertValue(true);
    }
}
