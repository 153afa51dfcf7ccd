/*
 * Converts between GeoPoint and PersistentLocation in both directions and passes null through
 * unchanged. GeoPoint's constructor takes longitude first, while PersistentLocation's takes
 * latitude first, so the argument order is swapped on each side.
 */
package com.sysator.resume_trip;

import com.sysator.common.services.location.GeoPoint;

public final class PersistentLocationMapper {

  public static final PersistentLocation toPersistentLocation(GeoPoint point) {
    if (point != null) {
      float longitude = point.longitude;
      float latitude = point.latitude;
      return new PersistentLocation(latitude, longitude);
    }
    return null;
  }

  public static final GeoPoint toPoint(PersistentLocation map) {
    if (map != null) {
      return new GeoPoint(map.longitude, map.latitude);
    }
    return null;
  }
}
