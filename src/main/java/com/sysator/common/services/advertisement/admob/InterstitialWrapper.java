/*
 * Adapts a plain InterstitialAd to AdWrapper so InterstitialAdManager can drive it through one
 * interface. The listener and unit id go to the ad's public setters, while the loaded, loading and
 * show calls delegate to the ad's inner object.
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
        return interstitial.a.a();
    }

    @Override
    public final boolean isLoading() {
        return interstitial.a.b();
    }

    @Override
    public final void setAdUnitId(String adId) {
        interstitial.setAdUnitId(adId);
    }

    @Override
    public final void show() {
        interstitial.a.d();
    }
}
