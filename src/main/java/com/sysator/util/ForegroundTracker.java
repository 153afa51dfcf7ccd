/*
 * Tracks started activities to publish whether at least one is started. foreground starts as false
 * and gets a new value after every start and every stop.
 */
package com.sysator.util;

import android.app.Activity;

import java.util.LinkedList;

import io.reactivex.processors.BehaviorProcessor;

public final class ForegroundTracker extends ActivityLifecycleAdapter {
    private final LinkedList<Activity> startedActivities = new LinkedList();
    public final BehaviorProcessor<Boolean> foreground = BehaviorProcessor.createDefault(Boolean.valueOf(false));

    @Override
    public final void onActivityStarted(Activity activity) {
        // A list is used, not a set, so an activity added twice must also be removed twice before
        // it stops counting.
        this.startedActivities.add(activity);
        notifyForeground();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        this.startedActivities.remove(activity);
        notifyForeground();
    }

    private final void notifyForeground() {
        BehaviorProcessor<Boolean> subject = this.foreground;
        boolean z = false;
        if (this.startedActivities.size() > 0) {
            z = true;
        }
        // A value is emitted even when it has not changed, e.g. true again when a second activity
        // starts.
        subject.onNext(Boolean.valueOf(z));
    }
}
