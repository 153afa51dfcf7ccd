/*
 * Contract of what runs the background navigation service: the service's stop button and task
 * removal ask it to stop. DelayedServiceController implements it.
 */
package com.sysator.common.services.notification;

public interface BackgroundController {

    void onStopRequested();
}
