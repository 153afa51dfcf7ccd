/*
 * Checks that InterstitialWrapper and PublisherInterstitialWrapper behave alike over the AdMob SDK
 * under Robolectric. Both report loading after loadAd and loaded once the main looper idles.
 * Neither stays loaded after show, and both pass their ad events to the listener they were given.
 * One shared listener records every event in order, so the final list shows how the two wrappers'
 * events interleave.
 */
package com.sysator.common.services.advertisement.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialWrapperTest {

    @Test
    public void bothWrappersLoadAndShowThePlaceholderAndReportItsEvents() {
        List<String> events = new ArrayList<>();
        AdListener listener = new AdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdOpened() { events.add("opened"); }
            @Override public void onAdClosed() { events.add("closed"); }
        };
        InterstitialWrapper plain = new InterstitialWrapper(new InterstitialAd(RuntimeEnvironment.getApplication()));
        PublisherInterstitialAd publisherAd = new PublisherInterstitialAd(RuntimeEnvironment.getApplication());
        PublisherInterstitialWrapper publisher = new PublisherInterstitialWrapper(publisherAd);
        // The AdWrapper view of both objects applies the same unit id and listener to each.
        for (AdWrapper<?> ad : new AdWrapper<?>[]{plain, publisher}) {
            ad.setAdUnitId("unit");
            ad.setAdListener(listener);
        }
        // The plain ad is loaded through its interstitial field with a null request, and the
        // publisher ad through the SDK object with a built request.
        plain.interstitial.loadAd(null);
        publisherAd.loadAd(new PublisherAdRequest.Builder().build());
        assertTrue(plain.isLoading() && publisher.isLoading());
        // Load completion is posted to the main looper, and each ad fires onAdLoaded there.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plain.isLoaded() && publisher.isLoaded());
        // Each show produces opened and then closed before the next call, which gives the expected
        // event order.
        plain.show();
        publisher.show();
        assertFalse(plain.isLoaded() || publisher.isLoaded());
        assertEquals(List.of("loaded", "loaded", "opened", "closed", "opened", "closed"), events);
    }
}
