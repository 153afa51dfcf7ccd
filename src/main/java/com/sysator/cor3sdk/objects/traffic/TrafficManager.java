/*
 * Control surface for the traffic feature: switching it on and off, applying a full parameter set,
 * hiding traffic in itinerary layers, and creating named connection observers. Each operation
 * reports success as a boolean from the implementation.
 */
package com.sysator.cor3sdk.objects.traffic;

import com.sysator.cor3sdk.format.Scoped;

public interface TrafficManager extends Scoped {
    /**
     * Creates a connection observer which observes traffic connection state
     */
    TrafficObserver createObserver(String observerName);

    boolean setConfig(TrafficParameters trafficParameters);

    /**
     * @param hide set to true to hide traffic in the itinerary layers
     */
    boolean setHideInItineraryLayers(boolean hide);

    /**
     * enable traffic
     */
    boolean enable();

    /**
     * disable traffic
     */
    boolean disable();
}
