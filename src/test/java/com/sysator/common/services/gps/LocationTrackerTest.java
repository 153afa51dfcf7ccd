/*
 * Checks LocationTracker with platform locations simulated through the shadow LocationManager. The
 * io scheduler runs inline, and the clock is advanced 20 minutes so an elapsed time of 0 reads as
 * old. While tracking in NAVIGATION mode, only the fresh location reaches observeFixes; the old
 * one is dropped, and nothing is heard after tracking stops. setPosition must write the point back
 * to the last-position settings.
 */
package com.sysator.common.services.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.sysator.common.services.gps.GpsController.GpsMode;
import com.sysator.common.services.gps.source.PlatformGpsSource;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.storage.AppFileStore;
import com.sysator.common.share.PermissionManagerImpl;
import com.sysator.prefs.AppSettings;
import com.sysator.prefs.PersistentSettings;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** Job 1: platform fixes reach observeFixes, old or foreign ones don't, modes switch the source. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {

    @After
    public void tearDown() {
        // The scheduler handler is global, so it is reset after each test.
        RxJavaPlugins.reset();
    }

    @Test
    public void platformFixesAreTrackedWhileTrackingAndLastPositionPersists() {
        // Trampoline runs io work on the calling thread, so results are ready once each call
        // returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(20));
        AppSettings.LastPositionSettings last = new PersistentSettings().getLastPosition();
        last.getLatitude().setValue(48.1f);
        last.getLongitude().setValue(11.5f);
        PlatformGpsSource platform = new PlatformGpsSource(app);
        LocationTracker tracker = new LocationTracker(app, platform, new LogFileGpsSource(new AppFileStore(app)),
                platform, new PermissionManagerImpl(app), last.getLongitude(), last.getLatitude(), null);

        // the stored position seeds currentPosition only (its "mib" fix is foreign)
        assertEquals(48.1f, tracker.getCurrentPosition().latitude, 1e-4f);
        // No location has been received yet, so getPosition is null.
        assertNull(tracker.getPosition());
        TestSubscriber<LocationFix> fixes = tracker.observeFixes().test();
        TestSubscriber<Integer> interval = tracker.observeUpdateInterval().test();
        tracker.refresh();
        tracker.setMode(GpsMode.NAVIGATION);
        tracker.setTracking(true);
        simulate(manager, 52.5, 13.4, SystemClock.elapsedRealtimeNanos());
        simulate(manager, 52.6, 13.5, 0L); // 20 minutes old
        tracker.setMode(GpsMode.FREEROAD);
        tracker.setTracking(false);
        simulate(manager, 52.7, 13.6, SystemClock.elapsedRealtimeNanos()); // no longer listened to

        assertEquals(1, fixes.values().size());
        assertEquals(52.5f, fixes.values().get(0).latitude, 1e-4f);
        assertEquals(52.5f, tracker.getPosition().latitude, 1e-4f);
        // Over refresh, the two setMode calls and the tracking toggles, the interval stream must
        // emit exactly 0, 1, 5, 0.
        interval.assertValues(0, 1, 5, 0);

        // Longitude 13.4 and latitude 52.5 must be stored in the matching settings.
        tracker.setPosition(new GeoPoint(13.4f, 52.5f), null);
        assertEquals(52.5f, last.getLatitude().getNullableFloat(), 1e-4f);
        assertEquals(13.4f, last.getLongitude().getNullableFloat(), 1e-4f);
    }

    private static void simulate(LocationManager manager, double lat, double lon, long elapsedNanos) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Wall time is current; age is judged by the elapsed-realtime value passed in.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(elapsedNanos);
        shadowOf(manager).simulateLocation(location);
        // Idling runs the location dispatch before the next step changes mode or tracking.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
