/*
 * Writes one log line, under a logger created for "Activity", for each activity lifecycle callback
 * it receives: created, started, resumed, paused, stopped, save-instance-state and destroyed. Each
 * line is the activity's class name followed by the callback name, for example
 * "MainActivity.onActivityPaused". Bundles are not inspected, so saved state contents never appear
 * in the log.
 */
package com.sysator.util;

import android.app.Activity;
import android.os.Bundle;

import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

public final class ActivityLifecycleLogger extends ActivityLifecycleAdapter {
    private final Logger logger;

    public ActivityLifecycleLogger() {
        LoggerFactory.Builder builder = LoggerFactory.create("Activity");
        // enabled is set on the builder before build, so the logger that is built already has the
        // flag set.
        builder.enabled = true;
        this.logger = builder.build();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getLocalClassName gives the class name relative to the application package, so
        // activities in subpackages log with their subpackage prefix.
        this.logger.log("%s.onActivityCreated", activity.getLocalClassName());
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.logger.log("%s.onActivityStarted", activity.getLocalClassName());
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.logger.log("%s.onActivityResumed", activity.getLocalClassName());
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        this.logger.log("%s.onActivityPaused", activity.getLocalClassName());
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        this.logger.log("%s.onActivityStopped", activity.getLocalClassName());
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        this.logger.log("%s.onActivitySaveInstanceState", activity.getLocalClassName());
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        this.logger.log("%s.onActivityDestroyed", activity.getLocalClassName());
    }
}
