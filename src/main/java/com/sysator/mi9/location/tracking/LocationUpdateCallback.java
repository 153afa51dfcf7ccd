/*
 * Bridges Google Play services location callbacks into the tracker. Each LocationResult is wrapped
 * in a LocationResultTask and dispatched on the tracker's job within the tracker's scope, instead
 * of being handled inside the callback itself.
 */
package com.sysator.mi9.location.tracking;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationUpdateCallback extends LocationCallback {
  final LocationTracker owner;

  LocationUpdateCallback(LocationTracker owner) {
    this.owner = owner;
  }

  // Hands each new location result over to the tracker's scope.
  @Override
  public void onLocationResult(LocationResult result) {
    LocationTracker owner = this.owner;
    owner.job.dispatch(owner.scope, new LocationResultTask(result, owner, null));
  }

  /**
   * Availability changes are ignored, so only actual location results ever reach the tracker.
   */
  @Override
  public void onLocationAvailability(LocationAvailability availability) {
  }
}
