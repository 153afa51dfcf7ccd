/*
 * Adapts a PublisherInterstitialAd to AdWrapper, typed on PublisherAdRequest, for use by
 * InterstitialAdManager. Every method delegates to the ad;
 * InterstitialAdManager loads it with the publisher request.
 */
package com.sysator.common.services.advertisement.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public final class PublisherInterstitialWrapper extends AdWrapper<PublisherAdRequest> {

    /**
     * Package-visible so InterstitialAdManager can start the load with the publisher request.
     */
    final PublisherInterstitialAd publisherInterstitial;

    public PublisherInterstitialWrapper(PublisherInterstitialAd publisherInterstitial) {
        super((byte) 0);
        this.publisherInterstitial = publisherInterstitial;
    }

    @Override
    public final void setAdListener(AdListener listener) {
        publisherInterstitial.setAdListener(listener);
    }

    @Override
    public final boolean isLoaded() {
        return publisherInterstitial.isLoaded();
    }

    @Override
    public final boolean isLoading() {
        return publisherInterstitial.isLoading();
    }

    @Override
    public final void setAdUnitId(String adUnitId) {
        publisherInterstitial.setAdUnitId(adUnitId);
    }

    @Override
    public final void show() {
        publisherInterstitial.show();
    }
}
