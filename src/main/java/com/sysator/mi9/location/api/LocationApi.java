/*
 * Abstraction over fused location operations, each returning a Play services Task. Updates can go
 * either to a PendingIntent or to a LocationCallback on a Looper, and each form has its own
 * matching removal method.
 */
package com.sysator.mi9.location.api;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;

public abstract interface LocationApi
{
  public abstract Task removeLocationUpdates(PendingIntent pendingIntent);
  
  public abstract Task removeLocationUpdates(LocationCallback callback);
  
  public abstract Task getLastLocation();
  
  public abstract Task requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent);
  
  public abstract Task getLocationAvailability();
  
  public abstract Task requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper);
}
