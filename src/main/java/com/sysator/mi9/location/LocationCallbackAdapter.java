/*
 * Bridges location service callbacks into coroutines for the owning LocationClient.
 */
package com.sysator.mi9.location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LocationCallbackAdapter extends LocationCallback {
  final LocationClient owner;
  
  @Override
  public final void onLocationResult(LocationResult result)
  {
    CoroutineScope scope = this.owner.scope;
    LocationClient owner = this.owner;
    // Each call reads the owner's scope at that moment and passes the result plus the owner's
    // resultHandler to handleLocationResult, started with EmptyCoroutineContext and CoroutineStart.DEFAULT.
    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LocationResultHandlerKt.handleLocationResult(result, owner.resultHandler, c));
  }
  
  @Override
  public final void onLocationAvailability(LocationAvailability availability)
  {
    CoroutineScope scope = this.owner.scope;
    LocationClient owner = this.owner;
    // Handled the same way as results, but through handleAvailability carrying the
    // availability payload.
    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AvailabilityHandlerKt.handleAvailability(availability, owner.availabilityHandler, c));
  }
  
  LocationCallbackAdapter(LocationClient owner)
  {
    this.owner = owner;
  }
}
