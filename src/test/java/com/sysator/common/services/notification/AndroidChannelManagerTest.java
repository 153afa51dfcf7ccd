/*
 * Checks AndroidChannelManager against Robolectric's NotificationManager. initChannels creates the
 * channels with their labels, and a locale-change broadcast restores the label of a channel that
 * was renamed. A wrong-way channel counts as disabled once its importance is lowered, and a
 * channel reports off once app notifications are turned off.
 */
package com.sysator.common.services.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sysator.common.services.notification.ChannelManager.ChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidChannelManagerTest {

    @Test
    public void channelsAreCreatedAndRelabelledOnALocaleChange() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AndroidChannelManager channels = new AndroidChannelManager(app, manager);
        channels.initChannels();
        // initChannels creates four channels, among them WrongWayDriving with its English label.
        assertEquals(4, manager.getNotificationChannels().size());
        assertEquals("Wrong-way driver warnings", manager.getNotificationChannel("WrongWayDriving").getName().toString());
        assertTrue(channels.isChannelEnabled(ChannelType.WDW));

        // Overwrites the Navigation channel's name with stale, so the locale handling has a label
        // to put back.
        manager.createNotificationChannel(new NotificationChannel("Navigation", "stale", NotificationManager.IMPORTANCE_LOW));
        // The locale receiver is registered after initChannels, so the test waits up to one second
        // (100 × 10 ms) for a registered receiver before it sends the broadcast.
        for (int i = 0; i < 100 && shadowOf(app).getRegisteredReceivers().isEmpty(); i++) {
            Thread.sleep(10);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Idling the main looper delivers the broadcast, after which the Navigation channel
        // carries its label again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Navigation", manager.getNotificationChannel("Navigation").getName().toString());
    }

    @Test
    public void aWrongWayChannelTurnedDownByTheUserCountsAsOff() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AndroidChannelManager channels = new AndroidChannelManager(app, manager);
        channels.createChannel(ChannelType.WDW);
        // Lowering the importance to LOW after creation is enough for isChannelEnabled to report
        // WDW as off.
        manager.getNotificationChannel("WrongWayDriving").setImportance(NotificationManager.IMPORTANCE_LOW);
        assertFalse(channels.isChannelEnabled(ChannelType.WDW));
        // With app notifications off, UPDATES reports disabled as well.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(channels.isChannelEnabled(ChannelType.UPDATES));
    }
}
