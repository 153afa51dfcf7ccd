/*
 * The contract for the navigation manager, which creates named navigation monitors.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.Scoped;

public interface NavigationManager extends Scoped {
    NavigationMonitor createNavigationMonitor(String navigationMonitor);
}
