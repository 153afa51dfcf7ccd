/*
 * One interface over the two interstitial ad kinds, typed on the request class each loads with,
 * so that InterstitialAdManager can drive either.
 */
package com.sysator.common.services.advertisement.admob;

import com.google.android.gms.ads.AdListener;

public abstract class AdWrapper<T> {

    AdWrapper(byte marker) {
    }

    public abstract void setAdListener(AdListener listener);

    public abstract boolean isLoaded();

    public abstract boolean isLoading();

    public abstract void setAdUnitId(String adUnitId);

    public abstract void show();
}
