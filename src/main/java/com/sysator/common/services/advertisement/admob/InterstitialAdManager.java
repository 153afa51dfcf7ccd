/*
 * Loads and shows one interstitial at a time and reports progress through a state stream. load()
 * gets a new AdWrapper from GoogleAdsService and attaches a listener that pushes ERROR or
 * COMPLETED into stateSubject, then starts the request that matches the wrapper type. Its returned
 * Boolean comes from the states that pass FinishedStatePredicate, mapped by CompletedStateMapper.
 * show() displays the stored wrapper only if it is loaded and not expired, then pushes IDLE. Both
 * paths share the ad field and loadTimeMillis, which is checked against EXPIRY_MILLIS.
 */
package com.sysator.common.services.advertisement.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.sysator.common.services.formatting.Clock;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.processors.BehaviorProcessor;

import java.util.concurrent.TimeUnit;

public final class InterstitialAdManager implements Interstitial {
    // A loaded interstitial older than this is no longer shown.
    private static final long EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(59L);

    enum State {
        IDLE, LOADING, ERROR, COMPLETED
    }

    private final GoogleAdsService googleAdsService;
    private final String adUnitId;
    private final Logger logger;
    /**
     * Seeded with IDLE. FinishedStatePredicate rejects IDLE and LOADING, so only ERROR or
     * COMPLETED can decide the result of load().
     */
    private final BehaviorProcessor<State> stateSubject;
    private AdWrapper<?> ad;
    private final Clock clock;
    /**
     * Set when a request starts, not when it finishes, and cleared by show(). While it is null,
     * isExpired always reports false.
     */
    private Long loadTimeMillis;

    public InterstitialAdManager(GoogleAdsService googleAdsService, String adUnitId, Clock clock) {
        this.googleAdsService = googleAdsService;
        this.adUnitId = adUnitId;
        this.clock = clock;
        LoggerFactory.Builder loggerBuilder = LoggerFactory.create(this);
        loggerBuilder.enabled = false;
        logger = loggerBuilder.build();
        stateSubject = BehaviorProcessor.createDefault(State.IDLE);
    }

    @Override
    public Single<Boolean> load() {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                // A wrapper that is still loading, or loaded and fresh, is reused, so repeated
                // load() calls don't stack requests. No state is pushed on this path.
                if (isAdAvailable()) {
                    logger.debug("skipping loading again because it's still valid - " + ad);
                    return;
                }

                stateSubject.onNext(State.LOADING);

                // Taken before the request is sent, so the time spent loading counts toward the
                // 59-minute expiry.
                loadTimeMillis = clock.currentTimeMillis();

                logger.debug("Requesting new Interstitial");

                final AdWrapper<?> ad = googleAdsService.createInterstitial();

                ad.setAdUnitId(adUnitId);
                ad.setAdListener(new AdListener() {

                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                        String status;
                        // Codes 0 to 3 get names for the log only, and any other value logs as
                        // unknown. Every failure pushes ERROR.
                        switch (errorCode) {
                            case 3:
                                status = "ERROR_CODE_NO_FILL";
                                break;
                            case 2:
                                status = "ERROR_CODE_NETWORK_ERROR";
                                break;
                            case 1:
                                status = "ERROR_CODE_INVALID_REQUEST";
                                break;
                            case 0:
                                status = "ERROR_CODE_INTERNAL_ERROR";
                                break;
                            default:
                                status = "unknown";
                                break;
                        }
                        logger.debug("InterstitialAd onAdFailedToLoad " + errorCode + " " + status + " - " + InterstitialAdManager.this.ad);
                        stateSubject.onNext(State.ERROR);
                    }

                    @Override
                    public final void onAdLeftApplication() {
                        logger.debug("InterstitialAd onAdLeftApplication - " + InterstitialAdManager.this.ad);
                    }

                    @Override
                    public final void onAdOpened() {
                        logger.debug("InterstitialAd onAdOpened - " + InterstitialAdManager.this.ad);
                    }

                    @Override
                    public final void onAdClosed() {
                        logger.debug("InterstitialAd onAdClosed  - " + InterstitialAdManager.this.ad);
                    }


                    @Override
                    public final void onAdLoaded() {
                        logger.debug("InterstitialAd onAdLoaded - " + InterstitialAdManager.this.ad);
                        stateSubject.onNext(State.COMPLETED);
                    }
                });

                // Each wrapper type needs its own request class. A wrapper of any other AdWrapper
                // subtype is given no load request at all.
                if (ad instanceof InterstitialWrapper) {
                    final AdRequest request = googleAdsService.getBannerRequest();
                    final InterstitialWrapper interstitialWrapper = (InterstitialWrapper) ad;
                    interstitialWrapper.interstitial.loadAd(request);
                } else if (ad instanceof PublisherInterstitialWrapper) {
                    final PublisherAdRequest request = googleAdsService.getInterstitialRequest();
                    final PublisherInterstitialWrapper interstitialWrapper = (PublisherInterstitialWrapper) ad;
                    interstitialWrapper.publisherInterstitial.loadAd(request);
                }

                // The field is replaced only after the request has been issued, so the listener's
                // log lines and show() see the previous wrapper until this point.
                InterstitialAdManager.this.ad = ad;
            }
        }).andThen(stateSubject.filter(FinishedStatePredicate.INSTANCE)
                .map(CompletedStateMapper.INSTANCE)
                .firstOrError());
    }

    @Override
    public boolean show() {
        final AdWrapper<?> ad = this.ad;
        if (ad != null && ad.isLoaded()) {
            // A loaded but stale ad is refused and kept. The next load() then finds it unavailable
            // and requests a new one.
            if (isExpired()) {
                logger.debug("Could not show Interstitial, expired");
                return false;
            }

            // Clearing the timestamp makes isExpired report false for this wrapper from now on.
            loadTimeMillis = null;
            logger.debug("Showing Interstitial");
            ad.show();
            stateSubject.onNext(State.IDLE);
            return true;
        }
        logger.debug("Could not show Interstitial, not loaded");
        return false;
    }

    @Override
    public boolean isLoaded() {
        final AdWrapper<?> ad = this.ad;
        return ad != null && ad.isLoaded() && !isExpired();
    }

    private boolean isExpired() {
        final Long loadTimeMillis = this.loadTimeMillis;
        return loadTimeMillis != null && clock.currentTimeMillis() - loadTimeMillis > EXPIRY_MILLIS;
    }

    private boolean isAdAvailable() {
        final AdWrapper<?> ad = this.ad;
        // A wrapper that is still loading counts as available, so a request in flight is not
        // duplicated. An expired one does not count.
        return ad != null && (ad.isLoaded() || ad.isLoading()) && !isExpired();
    }
}
