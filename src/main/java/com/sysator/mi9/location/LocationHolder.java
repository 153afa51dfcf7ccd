/*
 * Type with no state; the byte argument is ignored.
 */
package com.sysator.mi9.location;

public final class LocationHolder {
  private LocationHolder() {}
  
  public LocationHolder(byte marker)
  {
    this();
  }
}
