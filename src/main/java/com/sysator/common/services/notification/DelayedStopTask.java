/*
 * The delayed stop that DelayedServiceController posts when its tracked activity stops during a
 * navigation: when it runs, the background service stops (the navigation is not committed).
 */
package com.sysator.common.services.notification;

final class DelayedStopTask implements Runnable {
    private final DelayedServiceController controller;

    DelayedStopTask(DelayedServiceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.stopIfIdle(false);
    }
}
