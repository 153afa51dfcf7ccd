/*
 * Remote object fixed to the name LandmarksLayer that forwards start and stop requests as separate
 * void calls, passing the given NavigationMonitor itself as the argument. Neither call returns a
 * result, so callers cannot tell from here whether the monitor was attached.
 */
package com.sysator.cor3sdk.objects.map;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;

public final class LandmarksLayer extends RemoteObject implements LandmarksApi {

  public LandmarksLayer(Scoped parent, Channel channel) {
    super(parent, "LandmarksLayer", channel);
  }

  @Override
  public final void startFollowingNavigation(NavigationMonitor monitor) {
    callVoid("StartFollowingNavigationMonitor", monitor);
  }

  @Override
  public final void stopFollowingNavigation(NavigationMonitor monitor) {
    callVoid("StopFollowingNavigationMonitor", monitor);
  }
}
