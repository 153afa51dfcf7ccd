/*
 * Contract for the unit system in which distances and speeds are shown: metric or imperial.
 */
package com.sysator.common.services.formatting;

public interface ConnectivityState {

    boolean usesMetricUnits();
}
