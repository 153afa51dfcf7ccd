/*
 * Contract shared by ad providers: stop, listen for and check triggers, and create banner handles
 * for a Context.
 */
package com.sysator.common.services.advertisement;

import android.content.Context;

import io.reactivex.Single;

public interface AdvertisementProvider {
    void stop();

    void addListener(AdvertisementService.AdTrigger adTrigger);

    Single<Boolean> checkAvailability(AdvertisementService.AdTrigger adTrigger);

    AdvertisementService.BannerHandle createBanner(Context context);
}
