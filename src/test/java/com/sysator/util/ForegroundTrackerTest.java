/*
 * Registers ForegroundTracker as the application's lifecycle callbacks, then starts and stops two
 * activities. The foreground value must stay true while at least one activity is started and turn
 * false only when the last one stops.
 */
package com.sysator.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {
    @Test
    public void foregroundIsTrueWhileAnyActivityIsStarted() {
        ForegroundTracker tracker = new ForegroundTracker();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        // false before any activity has started.
        assertEquals(false, tracker.foreground.getValue());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        assertEquals(true, tracker.foreground.getValue());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        // The first activity stops while the second is still started, so foreground must remain
        // true. A tracker that followed only the latest event would fail here.
        first.stop();
        assertEquals(true, tracker.foreground.getValue());
        second.stop();
        assertEquals(false, tracker.foreground.getValue());
    }
}
