/*
 * Checks that NetworkMonitor turns connectivity callbacks into its connected and network-type
 * streams. The test finds the callback the new monitor registers with the shadow
 * ConnectivityManager by taking the registered set before and after construction and keeping the
 * difference. It then drives that callback by hand with two networks: both become available, each
 * gets one transport type, and they are lost one after the other. The assertions read both the
 * synchronous getters and the values recorded by the two TestObservers.
 */
package com.sysator.common.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    @Test
    public void connectivityChangesComeOutOfTheStreams() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // the app's own monitor registered its callback at start: take the one this monitor adds
        Set<ConnectivityManager.NetworkCallback> callbacks = new HashSet<>(shadowOf(manager).getNetworkCallbacks());
        NetworkMonitor monitor = new NetworkMonitor(context);
        // Both observers subscribe before any callback fires, so their recorded values cover every
        // emission from the first one on.
        TestObserver<Boolean> connected = monitor.getConnectedStream().test();
        TestObserver<AppServices.NetworkType> types = monitor.getTypeStream().test();
        Set<ConnectivityManager.NetworkCallback> added = new HashSet<>(shadowOf(manager).getNetworkCallbacks());
        added.removeAll(callbacks);
        ConnectivityManager.NetworkCallback callback = added.iterator().next();

        // Ids 1 and 2 give two distinct Network objects, so the monitor can track them separately.
        Network wifi = ShadowNetwork.newInstance(1);
        Network cell = ShadowNetwork.newInstance(2);
        callback.onAvailable(wifi);
        callback.onAvailable(cell);
        callback.onCapabilitiesChanged(wifi, capabilities(NetworkCapabilities.TRANSPORT_WIFI));
        callback.onCapabilitiesChanged(cell, capabilities(NetworkCapabilities.TRANSPORT_CELLULAR));
        callback.onLost(wifi);
        // Losing wifi leaves the cellular network, so the monitor still counts as connected; only
        // losing the last network flips it to false.
        assertTrue(monitor.isConnected());
        callback.onLost(cell);

        assertFalse(monitor.isConnected());
        connected.assertValues(false, true, true, true, false);
        // The current type stays MOBILE after every network is lost, and the type stream's last
        // two values are WIFI then MOBILE, in the order the capabilities arrived.
        assertEquals(AppServices.NetworkType.MOBILE, monitor.getCurrentType());
        assertEquals(AppServices.NetworkType.MOBILE, types.values().get(types.values().size() - 1));
        assertEquals(AppServices.NetworkType.WIFI, types.values().get(types.values().size() - 2));
    }

    /**
     * Builds capabilities with exactly one transport type, added through the Robolectric shadow.
     */
    private static NetworkCapabilities capabilities(int transport) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        return capabilities;
    }
}
