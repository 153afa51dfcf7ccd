/*
 * Serializable value naming a banner ad unit, its size, and whether it is resumed.
 */
package com.sysator.common.services.advertisement.banner

import com.sysator.common.services.advertisement.AdvertisementService
import java.io.Serializable

data class BannerAdConfig(
    val adUnit: AdvertisementService.AdUnitType? = null,
    val bannerSize: AdvertisementService.BannerSize? = null,
    val resumed: Boolean = false
) : Serializable {
  /**
   * The text keeps the NBannerAdConfig label and the adUnitBanner field name.
   */
  override fun toString(): String {
    return "NBannerAdConfig(adUnitBanner=$adUnit, bannerSize=$bannerSize, resumed=$resumed)"
  }
}
