/*
 * Runs the app's own component graph under Robolectric to check both background services.
 * DelayedServiceController starts BackgroundNavigationAndroidService when an activity stops, but
 * only while a navigation runs. The test builds the service from that intent, reads its foreground
 * notification, moves the main looper past the 30-second delayed stop and removes the task.
 * WdwServiceController starts BackgroundWdwAndroidService when an activity stops with its flags
 * on, and a task removal stops that service.
 */
package com.sysator.common.services.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.AppComponent;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.MyLocation;
import com.sysator.prefs.BooleanPreference;

import io.reactivex.Observable;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 11 job 2: the background navigation and wrong-way services start in the foreground with their notification and stop. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    @Test
    public void navigationRunsInTheBackgroundWhileTheScreenIsStopped() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.setTheme(R.style.AppTheme);
        // The application's component supplies gps, navigation, announcements and settings, so
        // state set here is shared with the services built later.
        AppComponent component = com.sysator.app.Application.getComponent();
        component.navigationSource.setListener(component.announcements);
        SharedPreferences prefs = app.getSharedPreferences("background", Context.MODE_PRIVATE);
        BooleanPreference delayedStop = new BooleanPreference(Observable.never(), prefs, "stop", true);
        DelayedServiceController controller = new DelayedServiceController(app, component.gps, component.navigation,
                Activity.class, BackgroundNavigationAndroidService.class, 30, delayedStop);
        // leaving the screen outside a navigation starts nothing
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        // No navigation has started yet, so stopping the activity queues no service.
        assertNull(shadowOf(app).getNextStartedService());

        component.navigation.setStart(new MyLocation(new GeoPoint(2f, 48f)));
        component.navigation.setEnd(new MyLocation(new GeoPoint(2.01f, 48.01f)));
        // The route must start within five seconds, before the next activity stop is checked.
        assertTrue(component.navigation.startAsync().blockingAwait(5, TimeUnit.SECONDS));
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundNavigationAndroidService.class.getName(), started.getComponent().getClassName());

        BackgroundNavigationAndroidService service = Robolectric.buildService(BackgroundNavigationAndroidService.class, started)
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Navigation is running in the background", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // FLAG_ONGOING_EVENT marks the notification as ongoing.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // the delayed stop runs after 30 s; then the stop button commits the navigation and stops the service
        while (shadowOf(app).getNextStoppedService() != null) { }
        // Moving the main looper 31 s ahead, one second past the 30 s delay, fires the delayed
        // stop; the service stops while the navigation keeps running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        assertTrue(component.navigation.isRunning());
        // Removing the task stops the service again and commits the navigation; the loop then
        // polls up to five seconds for the route to unload.
        service.onTaskRemoved(null);
        assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        for (int i = 0; i < 250 && component.navigation.isLoaded(); i++) Thread.sleep(20);
        assertTrue(!component.navigation.isLoaded());
    }

    @Test
    public void wrongWayWarningsRunInTheBackgroundUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.setTheme(R.style.AppTheme);
        AppComponent component = com.sysator.app.Application.getComponent();
        SharedPreferences prefs = app.getSharedPreferences("background", Context.MODE_PRIVATE);
        // The same preference is passed for both flags, so both read true.
        BooleanPreference on = new BooleanPreference(Observable.never(), prefs, "wdw", true);
        WdwServiceController controller = new WdwServiceController(app, BackgroundWdwAndroidService.class, Activity.class,
                component.navigation, on, on);
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundWdwAndroidService.class.getName(), started.getComponent().getClassName());
        // The controller's state stream reports true once it has started the service.
        assertTrue(controller.getStateObservable().blockingFirst());

        BackgroundWdwAndroidService service = Robolectric.buildService(BackgroundWdwAndroidService.class, started)
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Wrong-way driver warnings", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // the service's stop request goes to the component's controller, which stops it while WDW background mode is on
        component.settings.wdw().enabled().setBoolean(true);
        component.settings.wdw().background().setBoolean(true);
        // Drains earlier stop records before the task removal, so the next stop read comes from
        // it.
        while (shadowOf(app).getNextStoppedService() != null) { }
        service.onTaskRemoved(null);
        assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
    }
}
