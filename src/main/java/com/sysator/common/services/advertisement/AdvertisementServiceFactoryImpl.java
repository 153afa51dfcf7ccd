/*
 * Always builds an AdMobAdsService, passing settings.getAds().isTestAds() as its second argument and a new
 * AdProviderFactory as its adapter factory; the settings object itself isn't kept.
 */
package com.sysator.common.services.advertisement;

import com.sysator.common.services.advertisement.admob.AdMobAdsService;
import com.sysator.common.services.formatting.Clock;
import com.sysator.config.AppSettings;

public final class AdvertisementServiceFactoryImpl implements AdvertisementServiceFactory {
    @Override
    public final AdvertisementProvider createAdvertisement(AdvertisementService advertisementService,
                                                           AppSettings settings, Clock clock) {
        return new AdMobAdsService(advertisementService,
                settings.getAds().isTestAds(),
                clock,
                new AdProviderFactory());
    }
}
