/*
 * Creates and drives Google AdView banners for the AdBannerView base. createAdView builds the view
 * with its unit id, size and the listener from the base class, and loadAd requests it with the
 * banner AdRequest from GoogleAdsService. wrapView, loadAd and destroyAd all cast the incoming View
 * to AdView without checking, so only views made by createAdView may be passed to them.
 */
package com.sysator.common.services.advertisement.admob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdViewBannerAdapter extends AdBannerView {
    // Public entry point; the byte argument only selects this overload and is ignored.
    public AdViewBannerAdapter(Context context, byte marker) {
        this(context);
    }

    private AdViewBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public final View createAdView(AdSize adSize, String adUnitId) {
        final AdView adView = new AdView(getContext());
        getLog().debug("%s createAdView", adView);
        // A null adUnitId skips the setter, so the view's unit id stays unset rather than being
        // set to null.
        if (adUnitId != null) {
            adView.setAdUnitId(adUnitId);
        }
        adView.setAdSize(adSize);
        adView.setAdListener(createAdListener(adView));
        return adView;
    }

    @Override
    public final View wrapView(View adView) {
        return (AdView) adView;
    }

    @Override
    public final void loadAd(View adView) {
        GoogleAdsService adProvider = getGoogleAdsService();
        ((AdView) adView).loadAd(adProvider.getBannerRequest());
    }

    @Override
    public final void destroyAd(View adView) {
        ((AdView) adView).pause();
        ((AdView) adView).destroy();
    }
}
