/*
 * Forwards every lifecycle call to each of its listeners, in the order they were added.
 */
package com.sysator.ui.common.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActivityLifecycleDispatcher implements ActivityLifecycleListener {
    /**
     * Public and mutable, so owners add and remove listeners on the list itself. Its order is the
     * dispatch order, and an empty list makes every call a no-op.
     */
    public final List<ActivityLifecycleListener> listeners = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // With listeners [A, B], A.onActivityCreated runs and returns before B.onActivityCreated,
        // and both get the same activity and savedInstanceState.
        forEach(listener -> listener.onActivityCreated(activity, savedInstanceState));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        forEach(listener -> listener.onActivityStarted(activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        forEach(listener -> listener.onActivityResumed(activity));
    }

    @Override
    public void onActivityFragmentsResumed(Activity activity) {
        forEach(listener -> listener.onActivityFragmentsResumed(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        forEach(listener -> listener.onActivityPaused(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        forEach(listener -> listener.onActivityStopped(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        forEach(listener -> listener.onActivityDestroyed(activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Every listener gets the same outState object, so a later listener sees the entries an
        // earlier one put.
        forEach(listener -> listener.onActivitySaveInstanceState(activity, outState));
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        forEach(listener -> listener.onConfigurationChanged(activity, newConfig));
    }

    /**
     * A one-method callback, so each override passes a lambda that binds its own arguments, and
     * the loop lives only in forEach.
     */
    private interface Call {
        void on(ActivityLifecycleListener listener);
    }

    /**
     * Walks the live list without a copy. An exception from one listener ends the loop, so the
     * listeners after it miss that call.
     */
    private void forEach(Call call) {
        for (ActivityLifecycleListener listener : listeners) {
            call.on(listener);
        }
    }
}
