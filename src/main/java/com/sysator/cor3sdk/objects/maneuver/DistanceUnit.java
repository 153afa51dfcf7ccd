/*
 * Units for expressing a distance: miles or kilometres.
 */
package com.sysator.cor3sdk.objects.maneuver;

public enum DistanceUnit {
    MILES,
    KM
}
