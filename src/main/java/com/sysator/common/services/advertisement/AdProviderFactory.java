/*
 * Supplies AdMobAdsService with concrete ad objects. Interstitials are InterstitialAdManager
 * instances bound to the given ads service, string and clock, and banners are one of two adapter
 * types. The constructor is package-private, so only this package, such as
 * AdvertisementServiceFactoryImpl, creates it.
 */
package com.sysator.common.services.advertisement;

import android.content.Context;

import com.sysator.common.services.advertisement.admob.AdBannerView;
import com.sysator.common.services.advertisement.admob.AdMobAdsService;
import com.sysator.common.services.advertisement.admob.AdViewBannerAdapter;
import com.sysator.common.services.advertisement.admob.GoogleAdsService;
import com.sysator.common.services.advertisement.admob.Interstitial;
import com.sysator.common.services.advertisement.admob.InterstitialAdManager;
import com.sysator.common.services.advertisement.admob.PublisherBannerAdapter;
import com.sysator.common.services.formatting.Clock;

public final class AdProviderFactory implements AdMobAdsService.AdapterFactory {

    AdProviderFactory() {}

    @Override
    public final Interstitial createInterstitial(String str, Clock clock, GoogleAdsService googleAdsService) {
        return new InterstitialAdManager(googleAdsService, str, clock);
    }

    @Override
    public final AdBannerView<?> createBannerView(boolean useAdView, Context context) {
        // true gives an AdViewBannerAdapter and false a PublisherBannerAdapter, each built with
        // the given Context.
        return useAdView ? new AdViewBannerAdapter(context, (byte) 0) : new PublisherBannerAdapter(context, (byte) 0);
    }
}
