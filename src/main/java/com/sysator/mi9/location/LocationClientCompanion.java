/*
 * Companion instance type for LocationClient; the byte argument is ignored.
 */
package com.sysator.mi9.location;

public final class LocationClientCompanion {
  private LocationClientCompanion() {}
  
  public LocationClientCompanion(byte marker)
  {
    this();
  }
}
