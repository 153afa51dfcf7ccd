/*
 * Adapts a plain InterstitialAd to AdWrapper so InterstitialAdManager can drive it through one
 * interface. The listener and unit id go to the ad's public setters, as do the loaded, loading and show
 * calls.
 */
package com.sysator.common.services.advertisement.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialWrapper extends AdWrapper<AdRequest> {

    /**
     * Package-visible so InterstitialAdManager can call loadAd on it directly with a banner
     * AdRequest.
     */
    final InterstitialAd interstitial;

    public InterstitialWrapper(InterstitialAd interstitial) {
        super((byte) 0);
        this.interstitial = interstitial;
    }

    @Override
    public final void setAdListener(AdListener listener) {
        interstitial.setAdListener(listener);
    }

    @Override
    public final boolean isLoaded() {
        return interstitial.isLoaded();
    }

    @Override
    public final boolean isLoading() {
        return interstitial.isLoading();
    }

    @Override
    public final void setAdUnitId(String adId) {
        interstitial.setAdUnitId(adId);
    }

    @Override
    public final void show() {
        interstitial.show();
    }
}
