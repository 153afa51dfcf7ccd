/*
 * ResultHandler that keeps the LocationCallback it was given in a final field.
 */
package com.sysator.mi9.location;

import com.google.android.gms.location.LocationCallback;

public final class LocationListenerWrapper
  implements ResultHandler
{
  public final LocationCallback client;
  
  public LocationListenerWrapper(LocationCallback client)
  {
    this.client = client;
  }
}
