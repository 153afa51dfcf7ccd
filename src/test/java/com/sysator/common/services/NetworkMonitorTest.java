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
        NetworkMonitor monitor = new NetworkMonitor(context);
        TestObserver<Boolean> connected = monitor.getConnectedStream().test();
        TestObserver<AppServices.NetworkType> types = monitor.getTypeStream().test();
        ConnectivityManager.NetworkCallback callback = shadowOf(manager).getNetworkCallbacks().iterator().next();

        Network wifi = ShadowNetwork.newInstance(1);
        Network cell = ShadowNetwork.newInstance(2);
        callback.onAvailable(wifi);
        callback.onAvailable(cell);
        callback.onCapabilitiesChanged(wifi, capabilities(NetworkCapabilities.TRANSPORT_WIFI));
        callback.onCapabilitiesChanged(cell, capabilities(NetworkCapabilities.TRANSPORT_CELLULAR));
        callback.onLost(wifi);
        assertTrue(monitor.isConnected());
        callback.onLost(cell);

        assertFalse(monitor.isConnected());
        connected.assertValues(false, true, true, true, false);
        assertEquals(AppServices.NetworkType.MOBILE, monitor.getCurrentType());
        assertEquals(AppServices.NetworkType.MOBILE, types.values().get(types.values().size() - 1));
        assertEquals(AppServices.NetworkType.WIFI, types.values().get(types.values().size() - 2));
    }

    private static NetworkCapabilities capabilities(int transport) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        return capabilities;
    }
}
