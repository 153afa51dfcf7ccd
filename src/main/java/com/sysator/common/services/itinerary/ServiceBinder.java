/*
 * A service that starts its work when bound (NavigationBinder subscribes its pipelines in bind).
 */
package com.sysator.common.services.itinerary;

public interface ServiceBinder {

    void bind();
}
