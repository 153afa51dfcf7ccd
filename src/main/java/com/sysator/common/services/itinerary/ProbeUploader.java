/*
 * Uploads the GPS probe files that the navigation logger writes (GpsProbeUploader): setNavigationManager
 * starts the logger and the uploads; the session id names this run's probes.
 */
package com.sysator.common.services.itinerary;

public interface ProbeUploader {

    String getSessionId();

    void setNavigationManager();
}
