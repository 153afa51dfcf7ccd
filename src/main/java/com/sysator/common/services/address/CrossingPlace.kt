/*
 * Represents a geocode result for a road crossing. The constructor forwards its arguments to
 * GeocodeResult under different parameter names, fixes both place type and accuracy to CROSSING,
 * and keeps label2 as its only extra state.
 */
package com.sysator.common.services.address

import com.sysator.common.services.location.Accuracy
import com.sysator.common.services.location.GeoPoint

class CrossingPlace(
        shortName: String,
        tags: String,
        subtitle: String,
        parent: String,
        tagList: List<String>,
        label: String,
        placeType: String,
        distance: Long?,
        geoPoint: GeoPoint,
        zoomLevelAccuracy: Float?,
        private val label2: String)
    : GeocodeResult(shortName,
        tags,
        subtitle,
        GeocodeResult.PlaceType.CROSSING,
        parent,
        tagList,
        label,
        placeType,
        null,
        distance,
        Accuracy.CROSSING,
        null,
        geoPoint,
        zoomLevelAccuracy,
        4864) {

  /**
   * Equality needs the base fields and label2 to match. For a non-CrossingPlace the right side is
   * null, which never equals the non-null label2, so the result is false.
   */
  override fun equals(other: Any?) = super.equals(other) && label2 == (other as? CrossingPlace)?.label2

  /**
   * Folds label2 into the base hash with the usual 31 multiplier, so objects equal under equals
   * hash alike.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + label2.hashCode()
    return result
  }
}
