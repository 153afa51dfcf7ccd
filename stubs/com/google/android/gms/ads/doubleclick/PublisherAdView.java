/*
 * Stand-in for the Google ad manager's PublisherAdView (SDK 19 API): a banner of the sizes given,
 * loaded with a PublisherAdRequest (see BaseAdView for what a load does).
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class PublisherAdView extends BaseAdView {
    private AdSize[] adSizes;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void loadAd(PublisherAdRequest request) {
        load();
    }
}
