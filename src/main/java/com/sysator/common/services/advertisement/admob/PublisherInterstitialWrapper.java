/*
 * Adapts a PublisherInterstitialAd to AdWrapper, typed on PublisherAdRequest, for use by
 * InterstitialAdManager. Every method, including the listener and unit id setters, delegates to
 * the ad's inner object. InterstitialAdManager loads the ad through that same inner object.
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
        publisherInterstitial.a.a(listener);
    }

    @Override
    public final boolean isLoaded() {
        return publisherInterstitial.a.a();
    }

    @Override
    public final boolean isLoading() {
        return publisherInterstitial.a.b();
    }

    @Override
    public final void setAdUnitId(String adUnitId) {
        publisherInterstitial.a.a(adUnitId);
    }

    @Override
    public final void show() {
        publisherInterstitial.a.d();
    }
}
