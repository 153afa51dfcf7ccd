/*
 * Copies a LocationFix onto a new LocationRequest field by field.
 */
package com.sysator.mi9.location.api;

import com.google.android.gms.location.LocationRequest;
import com.sysator.mi9.model.LocationFix;

public final class LocationRequestMapper
{
  public static final LocationRequest toLocationRequest(LocationFix config)
  {
    LocationRequest request = LocationRequest.a();
    // The three a calls and the two b calls are different overloads, picked by each field's type.
    // Changing a field's type on LocationFix could silently pick another setter.
    request.a(config.interval);
    request.a(config.priority);
    request.a(config.smallestDisplacement);
    request.c(config.fastestInterval);
    request.b(config.expirationDuration);
    Number maxWaitTime = config.maxWaitTime;
    // maxWaitTime and numUpdates are optional: when either is null its setter is skipped and the
    // request keeps its default. For example, numUpdates of 1 calls request.b(1).
    if (maxWaitTime != null) {
      request.d(maxWaitTime.longValue());
    }
    Number numUpdates = config.numUpdates;
    if (numUpdates != null) {
      request.b(numUpdates.intValue());
    }
    return request;
  }
}
