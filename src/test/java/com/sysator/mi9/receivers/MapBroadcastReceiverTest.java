/*
 * Checks that a broadcast sent to MapBroadcastReceiver by explicit class, carrying a
 * LocationResult with one fix, ends up on ActivationReceiver's static event channel as a
 * one-element list once the receiver component is enabled. next() takes the next item from that
 * channel within a time limit and gives null if nothing comes.
 */
package com.sysator.mi9.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import com.google.android.gms.location.LocationResult;
import com.sysator.mi9.location.ActivationReceiver;
import java.util.Collections;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location PendingIntent's broadcast reaches the manifest receiver, which hands the fixes on (job 1). */
@RunWith(RobolectricTestRunner.class)
public class MapBroadcastReceiverTest {
    /**
     * withTimeoutOrNull turns an empty channel into null after millis, so a lost delivery fails
     * the size check instead of hanging the test.
     */
    private Object next(long millis) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                TimeoutKt.withTimeoutOrNull(millis, (s, c) -> ActivationReceiver.getEventChannel().receive(c), cont));
    }

    @Test
    public void locationBroadcastReachesTheChannelThroughTheManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location("fused");
        fix.setLatitude(59.33);
        fix.setLongitude(18.06);
        // setClass makes the intent explicit, so only MapBroadcastReceiver gets it; the action and
        // extra are the same ones ActivationReceiverTest delivers.
        Intent intent = new Intent("active").setClass(app, MapBroadcastReceiver.class).putExtra(
                "com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(Collections.singletonList(fix)));

        // as DrunkModeManager does after consent
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, MapBroadcastReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        app.sendBroadcast(intent);
        // Robolectric runs the receiver only when the main looper is idled, so this has to happen
        // before the channel is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 5 seconds; the list holds the single fix from the LocationResult.
        assertEquals(1, ((List<?>) next(5000)).size());
    }
}
