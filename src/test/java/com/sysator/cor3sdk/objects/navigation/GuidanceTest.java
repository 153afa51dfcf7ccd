/*
 * Navigates a three-point itinerary through ServicesImpl and checks the guidance stream it
 * produces. The route runs 0.01 degree north from a to b, then 0.01 degree east to c. The test
 * expects one more RouteInstructionStatus after each position sent through update and reads the
 * statuses by index, so the route observer must be subscribed before navigateItinerary and the
 * first update.
 */
package com.sysator.cor3sdk.objects.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sysator.cor3sdk.format.Command;
import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.mux.Cor3MuxTransport;
import com.sysator.cor3sdk.mux.EngineHarness;
import com.sysator.cor3sdk.objects.RemoteObject;
import com.sysator.cor3sdk.objects.ServicesImpl;
import com.sysator.cor3sdk.objects.maneuver.Maneuver;
import com.sysator.cor3sdk.objects.maneuver.RouteInstructionStatus;
import com.sysator.cor3sdk.objects.routing.Itinerary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.BaseTestConsumer;
import io.reactivex.subscribers.TestSubscriber;

/**
 * Job 3: an itinerary is navigated, positions sent with UpdateToLocation move the guidance stream,
 * and navigation stops, through ServicesImpl's NavigationManagerImpl and NavigationMonitorImpl.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {
    @Test
    public void positionsMoveTheGuidanceUntilNavigationStops() {
        Cor3MuxTransport channel = EngineHarness.start();
        ServicesImpl services = new ServicesImpl(channel);
        Itinerary trip = services.getGeometry().createItinerary("trip");
        trip.addWaypoint("a", new Coordinate(2f, 48f), null);
        trip.addWaypoint("b", new Coordinate(2f, 48.01f), null);
        trip.addWaypoint("c", new Coordinate(2.01f, 48.01f), null);
        NavigationMonitor monitor = services.getLocation().createNavigationMonitor("monitor");

        // Subscribing before navigation starts means no early status is missed, which keeps the
        // indices read below in line.
        TestSubscriber<RouteInstructionStatus> guidance = monitor.createObserver("route").observeItinerary().test();
        monitor.navigateItinerary("trip");
        update(monitor, 2f, 48f);
        // Waits up to 30 000 ms, polling every 10 ms, for the status produced by the first update.
        guidance.awaitCount(2, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 30_000);
        RouteInstructionStatus start = guidance.values().get(1);
        assertEquals(Maneuver.GoRight, start.getManeuverOptional().get());
        // 0.01 degree of latitude is about 1112 m, the leg from a to b. The next leg, 0.01 degree
        // of longitude at 48.01 N, is about 1112 × cos 48.01° ≈ 744 m, giving the destination
        // total.
        assertEquals(1112f, start.getDistanceToInstruction(), 2f);
        assertEquals(1112f + 744f, start.getDistanceToDestination(), 4f);

        // 48.0099 is 0.0001 degree, about 11 m, short of b; at that point the guidance reports
        // GoAhead and echoes the position back.
        update(monitor, 2f, 48.0099f);
        guidance.awaitCount(3, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 30_000);
        RouteInstructionStatus turned = guidance.values().get(2);
        assertEquals(Maneuver.GoAhead, turned.getManeuverOptional().get());
        assertEquals(new Coordinate(2f, 48.0099f), turned.getLastKnownLocation());

        monitor.stopItineraryNavigation();
        // After stopItineraryNavigation, trySend of that same command for the monitor returns
        // false.
        assertFalse(channel.trySend(new Command((RemoteObject) monitor, "StopItineraryNavigation")));
        guidance.cancel();
    }

    private static void update(NavigationMonitor monitor, float longitude, float latitude) {
        // Only the coordinate changes between calls; the remaining numbers and the timestamp are
        // the same each time.
        monitor.updateToLocation(new Coordinate(longitude, latitude), 10f, 0f, 650f, 5f, 5f, 8f, 1f, 1700000000000L);
    }
}
