package com.sysator.cor3sdk.objects.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysator.cor3sdk.format.Command;
import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.mux.Cor3MuxTransport;
import com.sysator.cor3sdk.mux.EngineHarness;
import com.sysator.cor3sdk.objects.RemoteObject;
import com.sysator.cor3sdk.objects.maneuver.Maneuver;
import com.sysator.cor3sdk.objects.maneuver.RouteInstructionStatus;
import com.sysator.cor3sdk.objects.routing.Itinerary;
import com.sysator.cor3sdk.objects.routing.RoutingFactoryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.subscribers.TestSubscriber;

/**
 * Job 3: an itinerary is navigated, positions sent with UpdateToLocation move the guidance stream,
 * and navigation stops. The monitor's own commands are sent as NavigationMonitorImpl writes them
 * (that class waits for com.sysator.f.flow); the guidance stream is the real RouteGuidance.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {
    @Test
    public void positionsMoveTheGuidanceUntilNavigationStops() {
        Cor3MuxTransport channel = EngineHarness.start();
        Itinerary trip = new RoutingFactoryImpl(channel).createItinerary("trip");
        trip.addWaypoint("a", new Coordinate(2f, 48f), null);
        trip.addWaypoint("b", new Coordinate(2f, 48.01f), null);
        trip.addWaypoint("c", new Coordinate(2.01f, 48.01f), null);
        RemoteObject navigation = new RemoteObject("Navigation", channel);
        RemoteObject monitor = new RemoteObject(navigation, "monitor", channel);
        assertTrue(channel.trySend(new Command(navigation, "CreateNavigationMonitor", new JsonString("monitor"))));
        assertTrue(channel.trySend(new Command(monitor, "CreateObserver", new JsonString("route"), java.util.Collections.singletonMap("instruction_visibility_count", 2))));

        TestSubscriber<RouteInstructionStatus> guidance = new RouteGuidance(monitor, "route", channel).observeItinerary().test();
        assertTrue(channel.trySend(new Command(monitor, "NavigateItinerary", new JsonString("trip"))));
        channel.send(new Command(monitor, "UpdateToLocation", location(2f, 48f)));
        guidance.awaitCount(2);
        RouteInstructionStatus start = guidance.values().get(1);
        assertEquals(Maneuver.GoRight, start.getManeuverOptional().get());
        assertEquals(1112f, start.getDistanceToInstruction(), 2f);
        assertEquals(1112f + 744f, start.getDistanceToDestination(), 4f);

        channel.send(new Command(monitor, "UpdateToLocation", location(2f, 48.0099f)));
        guidance.awaitCount(3);
        RouteInstructionStatus turned = guidance.values().get(2);
        assertEquals(Maneuver.GoAhead, turned.getManeuverOptional().get());
        assertEquals(new Coordinate(2f, 48.0099f), turned.getLastKnownLocation());

        assertTrue(channel.trySend(new Command(monitor, "StopItineraryNavigation")));
        assertFalse(channel.trySend(new Command(monitor, "StopItineraryNavigation")));
        guidance.cancel();
    }

    private static JsonArray2 location(float longitude, float latitude) {
        return JsonArray2.create(new Coordinate(longitude, latitude), 10f, 0f, 650f, 5f, 5f, 8f, 1f, 1700000000L);
    }
}
