/*
 * Observer for traffic connection status, created through TrafficManager.createObserver. Two enums
 * pair each state with its label string, and observeState returns a Flowable typed over
 * TrafficConnectionStateWithSkus.
 */
package com.sysator.cor3sdk.objects.traffic;

import com.sysator.cor3sdk.format.Scoped;

public interface TrafficObserver extends Scoped {
    enum TrafficConnectionState {
        CONNECTED("Connected"),
        NOT_CONNECTED("NotConnected"),
        NO_TMC_FILE("NoTmcFile"),
        INVALID("Invalid"),
        NOT_CONNECTED_SERVER_ERROR("NotConnectedServerError");

        /**
         * The label is spelled differently from the constant name; for example, NO_TMC_FILE
         * carries "NoTmcFile".
         */
        final String label;

        TrafficConnectionState(String label) {
            this.label = label;
        }
    }

    enum TrafficManagerState {
        DISABLED("kTrafficManagerDisable"),
        ENABLE_AND_CONNECTING("kTrafficManagerEnableAndConnecting"),
        ENABLE_AND_ALL_CONNECTIONS_ARE_CONNECTED("kTrafficManagerEnableAndAllConnectionsAreConnected"),
        ENABLE_AND_NOT_ALL_CONNECTIONS_ARE_CONNECTED("kTrafficManagerEnableAndNotAllConnectionsAreConnected"),
        ENABLE_AND_CONNECTIONS_ARE_NOT_NEEDED("kTrafficManagerEnableAndConnectionsAreNotNeeded"),
        ENABLE_AND_NONE_CONNECTIONS_ARE_CONNECTED("kTrafficManagerEnableAndNoneConnectionsAreConnected");

        /**
         * These labels use the k-prefixed form, such as "kTrafficManagerDisable" for DISABLED.
         */
        final String label;

        TrafficManagerState(String label) {
            this.label = label;
        }
    }

    io.reactivex.Flowable<TrafficConnectionStateWithSkus> observeState();
}
