/*
 * Immutable pair of latitude and longitude stored as floats and serialized by Moshi through a
 * generated adapter. Equality uses Float.compare and hashing uses floatToIntBits. As a result, NaN
 * equals NaN while 0.0f and -0.0f differ, which keeps equals and hashCode consistent.
 */
package com.sysator.resume_trip;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class PersistentLocation {
  public PersistentLocation(float latitude, float longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof PersistentLocation) {
        PersistentLocation persistentLocation = (PersistentLocation) o;
        if (Float.compare(this.latitude, persistentLocation.latitude) == 0 &&
                Float.compare(this.longitude, persistentLocation.longitude) == 0) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The two float bit patterns are combined as 31 × latitude bits + longitude bits, and int
    // overflow wraps silently.
    return (Float.floatToIntBits(this.latitude) * 31) +
            Float.floatToIntBits(this.longitude);
  }

  @Override
  public final String toString() {
    return "PersistentLocation(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
  }

  @Json(name = "latitude")
  final float latitude;
  @Json(name = "longitude")
  final float longitude;
}
