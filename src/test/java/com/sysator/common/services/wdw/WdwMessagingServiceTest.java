/*
 * Checks that WdwMessagingService turns warnings into a notification, a vibration and a start of
 * the app, but only while MainActivity is stopped and WDW is enabled. The app component's WDW
 * service is replaced by an anonymous WdwService2 whose three methods all share one
 * BehaviorProcessor, so each onNext acts as a warning from the service. Both settings are set
 * before the service is set up, and stopping MainActivity by reflection switches delivery on.
 * After each step the shadows of the notification manager, vibrator and application are checked.
 */
package com.sysator.common.services.wdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.sysator.app.AppComponent;
import com.sysator.ui.main_activity.MainActivity;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WdwMessagingServiceTest {

    @Test
    public void warningsWhileInBackgroundVibrateNotifyAndOpenTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent component = com.sysator.app.Application.appComponent();
        // A BehaviorProcessor hands its latest item to each new subscriber, so a warning emitted
        // before delivery starts is still held when it does.
        BehaviorProcessor<WdwEventType> warnings = BehaviorProcessor.create();
        component.wdw = new WdwService2() {
            public Flowable<WdwEventType> observeWarnings() { return warnings; }
            public Flowable<WdwEventType> warningEvents() { return warnings; }
            // Dismissing pushes NO_WARNING onto the same stream that observeWarnings and
            // warningEvents return.
            public void dismissWarning() { warnings.onNext(WdwEventType.NO_WARNING); }
        };
        component.settings.wdw().enabled().set(true);
        component.settings.wdw().background().set(true);
        Robolectric.setupService(WdwMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // before the main screen stops the background WDW service is not running: nothing is shown
        warnings.onNext(WdwEventType.WARNING_FOR_OTHER_USER);
        assertEquals(0, shadowOf(manager).size());

        // The stop is dispatched through Application's declared dispatchActivityStopped, reached
        // by reflection. The only warning emitted so far is WARNING_FOR_OTHER_USER, so the title
        // checked next is the one held for that warning.
        Method stopped = Application.class.getDeclaredMethod("dispatchActivityStopped", Activity.class);
        stopped.setAccessible(true);
        stopped.invoke(app, Robolectric.buildActivity(MainActivity.class).get());
        Notification shown = shadowOf(manager).getNotification(WdwMessagingService.getNotificationId());
        assertEquals("Wrong-way driver ahead", shadowOf(shown).getContentTitle());
        // The expected vibration lasts 1000 ms.
        assertEquals(1000L, shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // a stopped user's warning is not pushed; a moving user's replaces the notification
        manager.cancelAll();
        warnings.onNext(WdwEventType.WARNING_FOR_STOPPED_USER);
        assertNull(shadowOf(manager).getNotification(WdwMessagingService.getNotificationId()));
        warnings.onNext(WdwEventType.WARNING_FOR_MOVING_USER);
        assertEquals("You are driving the wrong way",
                shadowOf(shadowOf(manager).getNotification(WdwMessagingService.getNotificationId())).getContentTitle());

        // with WDW switched off, warnings are dropped
        manager.cancelAll();
        // The enabled setting is read again for each warning, so switching it off mid-stream stops
        // delivery without restarting the service.
        component.settings.wdw().enabled().set(false);
        warnings.onNext(WdwEventType.WARNING_FOR_OTHER_USER);
        assertEquals(0, shadowOf(manager).size());
    }
}
