/*
 * An ActivityLifecycleListener that does nothing on every call, so subclasses override only the
 * calls they need.
 */
package com.sysator.ui.common.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * ActivityLifecycleSubject extends this and overrides only the create, start, resume, pause, stop
 * and destroy calls, so the other three stay these empty bodies there.
 */
public class ActivityLifecycleAdapter implements ActivityLifecycleListener {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    /**
     * ActivityLifecycleSubject keeps this empty body, so it publishes no ActivityEvent for this
     * call.
     */
    @Override
    public void onActivityFragmentsResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Leaves outState untouched, so nothing is saved unless a subclass overrides this.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
