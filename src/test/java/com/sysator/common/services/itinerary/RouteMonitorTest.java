/*
 * Builds the GPS path from a simulated platform fix to the navigation engine and back.
 * LocationTracker combines PlatformGpsSource, passed twice, with LogFileGpsSource. RouteMonitor
 * ties the engine's location service to that tracker and an OrientationSensor, with a
 * VoiceOutputService as listener. With a three-waypoint itinerary being navigated, one fix at the
 * first waypoint must produce a route state announcing a right turn about 1112 m ahead. The
 * engine's last known location must also flow back into the tracker's latitude preference.
 */
package com.sysator.common.services.itinerary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.sysator.common.services.announcements.VoiceOutputService;
import com.sysator.common.services.formatting.LocaleManager;
import com.sysator.common.services.formatting.MetricUnitsChecker;
import com.sysator.common.services.gps.GpsController.GpsMode;
import com.sysator.common.services.gps.LocationTracker;
import com.sysator.common.services.gps.LogFileGpsSource;
import com.sysator.common.services.gps.OrientationSensor;
import com.sysator.common.services.gps.source.PlatformGpsSource;
import com.sysator.common.services.navigation.state.RouteObserverState;
import com.sysator.common.services.storage.AppFileStore;
import com.sysator.common.share.PermissionManagerImpl;
import com.sysator.config.MocaSettings;
import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.mux.EngineHarness;
import com.sysator.cor3sdk.objects.ServicesImpl;
import com.sysator.cor3sdk.objects.maneuver.Maneuver;
import com.sysator.cor3sdk.objects.routing.Itinerary;
import com.sysator.common.services.announcements.AnnouncementsService.VoiceWarningLevel;
import com.sysator.prefs.BooleanPreference;
import com.sysator.prefs.IntPreference;
import com.sysator.prefs.NullableFloatPreference;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subscribers.TestSubscriber;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: GPS fixes reach the engine during navigation and its replies come out as route states. */
@RunWith(RobolectricTestRunner.class)
public class RouteMonitorTest {

    @Test
    public void fixesReachTheEngineAndItsGuidanceBecomesRouteStates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fine-location permission and an enabled GPS provider are set on the shadows before the
        // platform source starts tracking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SharedPreferences prefs = app.getSharedPreferences("route_monitor", Context.MODE_PRIVATE);
        // Both preferences use never-emitting change streams. Note that the tracker takes lon
        // before lat.
        NullableFloatPreference lat = new NullableFloatPreference(Observable.never(), prefs, "lat");
        NullableFloatPreference lon = new NullableFloatPreference(Observable.never(), prefs, "lon");
        PlatformGpsSource platform = new PlatformGpsSource(app);
        LocationTracker gps = new LocationTracker(app, platform, new LogFileGpsSource(new AppFileStore(app)), platform,
                new PermissionManagerImpl(app), lon, lat, null);
        // The tracker is refreshed, put in NAVIGATION mode and set tracking before the engine is
        // asked to navigate.
        gps.refresh();
        gps.setMode(GpsMode.NAVIGATION);
        gps.setTracking(true);
        // One BooleanPreference, defaulting to true, fills all five boolean switches of the voice
        // service.
        BooleanPreference on = new BooleanPreference(Observable.never(), prefs, "on", true);
        VoiceOutputService voice = new VoiceOutputService((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE),
                new MetricUnitsChecker(new MocaSettings()), new LocaleManager(app), () -> VoiceWarningLevel.ALL,
                new IntPreference(Observable.never(), prefs, "volume", 70), Flowable.just(true), on, on, on, on, on, false, app,
                Collections.emptyMap());

        // Coordinate takes longitude first, since (2f, 48f) later matches a fix at latitude 48,
        // longitude 2. Leg a→b goes 0.01° north, about 0.01 × 111.2 km ≈ 1112 m, and b→c turns
        // east, which is a right turn at b.
        ServicesImpl services = new ServicesImpl(EngineHarness.start());
        Itinerary trip = services.getGeometry().createItinerary("trip");
        trip.addWaypoint("a", new Coordinate(2f, 48f), null);
        trip.addWaypoint("b", new Coordinate(2f, 48.01f), null);
        trip.addWaypoint("c", new Coordinate(2.01f, 48.01f), null);
        RouteMonitor monitor = new RouteMonitor(services.getLocation(), gps,
                new OrientationSensor(app, (SensorManager) app.getSystemService(Context.SENSOR_SERVICE)), 500,
                new IntPreference(Observable.never(), prefs, "snap", 2));
        monitor.setListener(voice);
        // The subscription is made before navigation starts, so no state is lost.
        TestSubscriber<RouteObserverState> states = monitor.observeStates().test();
        // observeLocation is waited for, and the itinerary is then followed by the name given to
        // createItinerary.
        monitor.observeLocation().blockingGet().navigateItinerary("trip");

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.0);
        fix.setLongitude(2.0);
        fix.setTime(System.currentTimeMillis());
        // The fix carries both wall-clock time and elapsed-realtime nanos.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix to the registered listener.
        shadowOf(Looper.getMainLooper()).idle();

        // At least two states must arrive, and only the latest is checked.
        states.awaitCount(2);
        RouteObserverState state = states.values().get(states.values().size() - 1);
        assertEquals(Maneuver.GoRight, state.getManeuver().getInstruction());
        // The 1112 m distance, within 2 m, is the a→b leg worked out above.
        assertEquals(1112f, state.getDistanceToInstruction(), 2f);
        assertEquals(new Coordinate(2f, 48f), state.getLastKnownLocation());
        assertEquals(state, monitor.getCurrentState());
        // the engine's last known location goes back to the GPS controller, which stores it
        for (int i = 0; i < 50 && lat.getNullableFloat() == null; i++) Thread.sleep(20);
        assertEquals(48f, lat.getNullableFloat(), 1e-4f);
    }
}
