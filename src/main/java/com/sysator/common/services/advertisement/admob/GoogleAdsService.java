/*
 * Supplies both request kinds, the plain banner AdRequest and the PublisherAdRequest, and creates
 * fresh interstitial wrappers for InterstitialAdManager and the banner adapters.
 */
package com.sysator.common.services.advertisement.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.sysator.common.services.advertisement.AdvertisementProvider;

public interface GoogleAdsService extends AdvertisementProvider {

    PublisherAdRequest getInterstitialRequest();

    AdRequest getBannerRequest();

    AdWrapper<?> createInterstitial();

}
