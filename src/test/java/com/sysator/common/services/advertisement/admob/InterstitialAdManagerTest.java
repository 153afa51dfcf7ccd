/*
 * Checks the load and show lifecycle of InterstitialAdManager. It uses a GoogleAdsService proxy
 * that produces real InterstitialAd wrappers and a Clock that returns the field now. A loaded ad
 * shows once, a second show needs a new load, a reloaded ad refuses to show once the clock has
 * moved 60 minutes, and a null unit id loads false.
 */
package com.sysator.common.services.advertisement.admob;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.sysator.common.services.formatting.Clock;

import io.reactivex.observers.TestObserver;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    /**
     * This value in milliseconds is what every Clock method returns; raising it ages an ad that is
     * already loaded.
     */
    private long now;

    @Test
    public void preloadedAdIsShownOnceUnlessExpiredAndNoFillLoadsFalse() {
        // Only createInterstitial is answered, each time with a fresh wrapper; every other method
        // returns null.
        GoogleAdsService ads = (GoogleAdsService) Proxy.newProxyInstance(GoogleAdsService.class.getClassLoader(),
                new Class<?>[]{GoogleAdsService.class}, (p, m, a) -> m.getName().equals("createInterstitial")
                        ? new InterstitialWrapper(new InterstitialAd(RuntimeEnvironment.getApplication())) : null);
        Clock clock = (Clock) Proxy.newProxyInstance(Clock.class.getClassLoader(), new Class<?>[]{Clock.class}, (p, m, a) -> now);
        InterstitialAdManager manager = new InterstitialAdManager(ads, "unit", clock);

        TestObserver<Boolean> loaded = manager.load().test();
        shadowOf(Looper.getMainLooper()).idle();
        loaded.assertValue(true);
        assertTrue(manager.show());
        assertFalse("shown ads need a new load", manager.show());

        manager.load().test();
        shadowOf(Looper.getMainLooper()).idle();
        // 60 minutes is 3,600,000 ms past the load time, beyond the limit named in the message
        // below.
        now += TimeUnit.MINUTES.toMillis(60);
        assertFalse("expired after 59 minutes", manager.show());

        // Same service and clock as before, so only the null unit id differs.
        TestObserver<Boolean> noFill = new InterstitialAdManager(ads, null, clock).load().test();
        shadowOf(Looper.getMainLooper()).idle();
        noFill.assertValue(false);
    }
}
