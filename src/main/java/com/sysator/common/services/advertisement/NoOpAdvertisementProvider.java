/*
 * Implements the provider without any ads. Every trigger check reports false, listeners and stop
 * are ignored, and each createBanner call returns a new NoOpAdBanner, so callers still get
 * non-null objects.
 */
package com.sysator.common.services.advertisement;

import android.content.Context;

import io.reactivex.Single;

public final class NoOpAdvertisementProvider implements AdvertisementProvider {
    @Override
    public final void stop() {
    }

    @Override
    public final void addListener(AdvertisementService.AdTrigger adTrigger) {
    }

    @Override
    public final Single<Boolean> checkAvailability(AdvertisementService.AdTrigger adTrigger) {
        return Single.just(false);
    }

    @Override
    public final AdvertisementService.BannerHandle createBanner(Context context) {
        return new NoOpAdBanner();
    }
}
