/*
 * One interstitial ad unit as AdMobAdsService drives it, written from its callers: load() settles
 * true once an ad is ready (false on a load error), show() displays a ready ad, telling whether
 * it did, and isLoaded() tells whether a ready ad is waiting. InterstitialAdManager implements it.
 */
package com.sysator.common.services.advertisement.admob;

import io.reactivex.Single;

public interface Interstitial {
    Single<Boolean> load();

    boolean show();

    boolean isLoaded();
}
