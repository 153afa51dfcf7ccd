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
    LocationRequest request = LocationRequest.create();
    // LocationFix names the request's fields by other names: timestamp is the interval, heading
    // the priority, accuracy the smallest displacement, distance the fastest interval, duration
    // the expiration, last the maximum wait and count the number of updates.
    request.setInterval(config.getTimestamp());
    request.setPriority(config.getHeading());
    request.setSmallestDisplacement(config.getAccuracy());
    request.setFastestInterval(config.getDistance());
    request.setExpirationDuration(config.getDuration());
    Number maxWaitTime = config.getLast();
    // maxWaitTime and numUpdates are optional: when either is null its setter is skipped and the
    // request keeps its default. For example, numUpdates of 1 calls request.setNumUpdates(1).
    if (maxWaitTime != null) {
      request.setMaxWaitTime(maxWaitTime.longValue());
    }
    Number numUpdates = config.getCount();
    if (numUpdates != null) {
      request.setNumUpdates(numUpdates.intValue());
    }
    return request;
  }
}
