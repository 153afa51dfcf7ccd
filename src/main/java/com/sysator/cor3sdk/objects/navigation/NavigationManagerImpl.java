/*
 * The root navigation object, named Navigation and built with no parent, which creates navigation
 * monitors remotely and wraps them locally.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;

public final class NavigationManagerImpl extends RemoteObject implements NavigationManager {
    public NavigationManagerImpl(Channel bridge) {
        super("Navigation", bridge);
    }

    @Override
    public NavigationMonitor createNavigationMonitor(String navigationMonitor) {
        // The remote create comes first, so if callOrThrow throws, no wrapper is built. Each
        // monitor gets its own new SignParser.
        callOrThrow("CreateNavigationMonitor", new JsonString(navigationMonitor));
        return new NavigationMonitorImpl(this, navigationMonitor, getBridge(), new SignParser());
    }
}
