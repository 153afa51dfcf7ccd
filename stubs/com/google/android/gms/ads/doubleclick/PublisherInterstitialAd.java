/*
 * Stand-in for Google Ad Manager's PublisherInterstitialAd (SDK 19 API): behaves as the
 * InterstitialAd stand-in does, loading and showing a plain placeholder ad.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class PublisherInterstitialAd {
    private final InterstitialAd ad;

    public PublisherInterstitialAd(Context context) {
        ad = new InterstitialAd(context);
    }

    public void setAdListener(AdListener listener) {
        ad.setAdListener(listener);
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    public boolean isLoaded() {
        return ad.isLoaded();
    }

    public boolean isLoading() {
        return ad.isLoading();
    }

    public void loadAd(PublisherAdRequest request) {
        ad.loadAd(new AdRequest.Builder().build());
    }

    public void show() {
        ad.show();
    }
}
