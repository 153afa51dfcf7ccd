/*
 * Implements LocationApi on top of a FusedLocationProviderClient: each call goes straight to the
 * client's public method of the same name.
 */
package com.sysator.mi9.commands;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;
import com.sysator.mi9.location.api.LocationApi;

public final class LocationApiImpl implements LocationApi {
  private final FusedLocationProviderClient client;
  
  public LocationApiImpl(FusedLocationProviderClient client)
  {
    this.client = client;
  }
  
  @Override
  public final Task removeLocationUpdates(PendingIntent pendingIntent)
  {
    return this.client.removeLocationUpdates(pendingIntent);
  }
  
  @Override
  public final Task removeLocationUpdates(LocationCallback callback)
  {
    return this.client.removeLocationUpdates(callback);
  }
  
  @Override
  public final Task getLastLocation()
  {
    return this.client.getLastLocation();
  }
  
  @Override
  public final Task requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent)
  {
    return this.client.requestLocationUpdates(request, pendingIntent);
  }
  
  @Override
  public final Task getLocationAvailability()
  {
    return this.client.getLocationAvailability();
  }
  
  @Override
  public final Task requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper)
  {
    return this.client.requestLocationUpdates(request, callback, looper);
  }
}
