/*
 * Banner handle that never loads anything: requests report false, no ad unit counts as loaded,
 * reset does nothing, and the state stream starts with COLLAPSED via RxUtils.concatWithNever.
 */
package com.sysator.common.services.advertisement;

import android.view.View;

import com.sysator.f.flow.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;

public final class NoOpAdBanner implements AdvertisementService.BannerHandle {

    NoOpAdBanner() {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final Single<Boolean> requestAd(AdvertisementService.AdUnitType adUnitType, AdvertisementService.BannerSize bannerSize, boolean showLoader) {
        return Single.just(false);
    }


    @Override
    public final View getView() {
        // Returns null, so there is never a view to attach.
        return null;
    }

    @Override
    public final boolean isAdUnitLoaded(AdvertisementService.AdUnitType adUnitType) {
        return false;
    }

    @Override
    public final Flowable<NBanner.BannerState> observeBannerState() {
        return RxUtils.concatWithNever(Flowable.just(NBanner.BannerState.COLLAPSED));
    }
}
