/*
 * Scoped contract for attaching the landmarks layer to a navigation monitor and detaching it
 * again.
 */
package com.sysator.cor3sdk.objects.map;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;

public interface LandmarksApi extends Scoped {
  void startFollowingNavigation(NavigationMonitor monitor);

  void stopFollowingNavigation(NavigationMonitor monitor);
}
