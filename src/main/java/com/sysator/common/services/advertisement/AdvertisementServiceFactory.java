/*
 * Creates the AdvertisementProvider from the ad service, app settings and clock, keeping callers
 * off a concrete backend.
 */
package com.sysator.common.services.advertisement;

import com.sysator.common.services.formatting.Clock;
import com.sysator.config.AppSettings;

public interface AdvertisementServiceFactory {
    AdvertisementProvider createAdvertisement(AdvertisementService advertisementService,
                                              AppSettings settings, Clock clock);
}
