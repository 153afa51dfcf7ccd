/*
 * Runs the same banner flow as AdViewBannerAdapter, but on PublisherAdView. createAdView sets the
 * unit id, a single size and the listener from the base class. loadAd feeds the view the
 * PublisherAdRequest that GoogleAdsService returns from getInterstitialRequest, which is the same
 * request InterstitialAdManager uses for publisher interstitials. wrapView, loadAd and destroyAd
 * cast to PublisherAdView, so only views from createAdView may be passed to them.
 */
package com.sysator.common.services.advertisement.admob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public final class PublisherBannerAdapter extends AdBannerView {
    // Public entry point; the byte argument only selects this overload and is ignored.
    public PublisherBannerAdapter(Context context, byte marker) {
        this(context);
    }

    private PublisherBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public final View createAdView(AdSize adSize, String adUnitId) {
        final PublisherAdView adView = new PublisherAdView(getContext());
        getLog().debug("%s createAdView", adView);
        if (adUnitId != null) {
            adView.setAdUnitId(adUnitId);
        }
        // setAdSizes gets exactly one size, so the view only accepts the size the caller asked
        // for.
        adView.setAdSizes(adSize);
        adView.setAdListener(createAdListener(adView));
        return adView;
    }

    @Override
    public final View wrapView(View adView) {
        return (PublisherAdView) adView;
    }

    @Override
    public final void loadAd(View adView) {
        GoogleAdsService adProvider = getGoogleAdsService();
        PublisherAdRequest request = adProvider.getInterstitialRequest();
        ((PublisherAdView) adView).loadAd(request);
    }

    @Override
    public final void destroyAd(View adView) {
        ((PublisherAdView) adView).pause();
        ((PublisherAdView) adView).destroy();
    }
}
