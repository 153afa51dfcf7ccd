/*
 * Feeds a full activity lifecycle through ActivityLifecycleDispatcher to two listeners, a logger
 * and an ActivityLifecycleSubject. It checks that the subject's event stream drives RxLifecycle
 * bindings and that the logger writes a line for each callback under the tag "Activity".
 */
package com.sysator.ui.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sysator.util.ActivityLifecycleLogger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleDispatcherTest {
    @Test
    public void forwardsEachCallToEveryListenerAndEndsBoundStreamsOnTheOppositeEvent() {
        // get() without create returns an activity that never runs its own lifecycle, so only the
        // dispatcher's calls produce events.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ActivityLifecycleSubject subject = new ActivityLifecycleSubject();
        ActivityLifecycleDispatcher dispatcher = new ActivityLifecycleDispatcher();
        dispatcher.listeners.add(new ActivityLifecycleLogger());
        dispatcher.listeners.add(subject);

        dispatcher.onActivityCreated(activity, null);
        dispatcher.onActivityStarted(activity);
        dispatcher.onActivityResumed(activity);
        dispatcher.onActivityFragmentsResumed(activity);
        assertEquals(ActivityEvent.RESUME, subject.events.getValue());
        // Bound after resume, a stream ends at the pause
        TestSubscriber<Object> bound = Flowable.never()
                .compose(RxLifecycleAndroid.bindActivity(subject.events.hide())).test();
        bound.assertNotComplete();
        dispatcher.onActivityPaused(activity);
        bound.assertComplete();
        dispatcher.onActivityStopped(activity);
        dispatcher.onActivityDestroyed(activity);
        assertEquals(ActivityEvent.DESTROY, subject.events.getValue());

        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Activity")) {
            log.append(item.msg).append('\n');
        }
        // The six standard callbacks are each checked for a log line; the extra fragments-resumed
        // call is not checked.
        for (String call : new String[]{"Created", "Started", "Resumed", "Paused", "Stopped", "Destroyed"}) {
            assertTrue(log.toString(), log.toString().contains("Activity.onActivity" + call));
        }
    }
}
