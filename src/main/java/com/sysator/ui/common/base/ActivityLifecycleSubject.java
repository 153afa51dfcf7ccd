/*
 * Publishes the activity's lifecycle as ActivityEvents (create, start, resume, pause, stop,
 * destroy) for RxLifecycle. events is a BehaviorSubject, so a late subscriber first gets the
 * latest event.
 */
package com.sysator.ui.common.base;

import android.app.Activity;
import android.os.Bundle;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

public final class ActivityLifecycleSubject extends ActivityLifecycleAdapter {
    public final BehaviorSubject<ActivityEvent> events = BehaviorSubject.create();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        events.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        events.onNext(ActivityEvent.START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        events.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        events.onNext(ActivityEvent.PAUSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        events.onNext(ActivityEvent.STOP);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        events.onNext(ActivityEvent.DESTROY);
    }
}
