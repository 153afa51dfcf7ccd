/*
 * Stand-in for Google Mobile Ads' AdView (SDK 19 API): a banner of one size, loaded with an
 * AdRequest (see BaseAdView for what a load does).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        load();
    }
}
