/*
 * Turns an Android Address into an AndroidGeocoderResult, joining every address line with commas
 * and measuring distance only when a user position is given.
 */
package com.sysator.common.services.address

import android.location.Address
import com.sysator.common.services.location.GeoPoint
import com.sysator.util.geo.GeoUtils

object AddressConverter {

  @JvmStatic
  fun convert(address: Address, userPosition: GeoPoint?): AndroidGeocoderResult {
    val geoLoc = GeoPoint(address.longitude, address.latitude)
    // The id is the hash of the Address's string form. A maxAddressLineIndex of -1 makes 0..-1 an
    // empty range, giving an empty address.
    return AndroidGeocoderResult(
        address.toString().hashCode().toString(),
        address.thoroughfare,
        GeoPoint(address.longitude, address.latitude),
        userPosition?.let { GeoUtils.distance(it, geoLoc) },
        (0 .. address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) })
  }
}
