/*
 * Checks RoutingFactoryImpl against the engine harness. A car profile and a three-waypoint
 * itinerary a, b, c are built, and the route calculation is collected as a stream of
 * RestrictionCheck items ending in a CalculationResult. The roadbook and a "better" navigation
 * suggestion are then read for the same itinerary. The harness builds the NavigationMonitor from a
 * remote object named monitor under Navigation, and it is passed to each call that takes one.
 * Removing two waypoints at the end leaves a single point, and a new calculation then fails.
 */
package com.sysator.cor3sdk.objects.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.mux.Cor3MuxTransport;
import com.sysator.cor3sdk.mux.EngineHarness;
import com.sysator.cor3sdk.objects.RemoteObject;
import com.sysator.cor3sdk.objects.maneuver.Maneuver;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;
import com.sysator.cor3sdk.objects.restrictions.CalculationProgress;
import com.sysator.cor3sdk.objects.restrictions.CalculationResult;
import com.sysator.cor3sdk.objects.restrictions.RestrictionCheck;
import com.sysator.cor3sdk.objects.restrictions.RoadbookEntry;
import com.sysator.cor3sdk.objects.restrictions.RouteProfileParameters;
import com.sysator.cor3sdk.objects.restrictions.SuggestionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.subscribers.TestSubscriber;

/** Job 4: a route through several points with its length and roadbook, and better-route suggestions. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    @Test
    public void routeLengthRoadbookAndSuggestions() {
        Cor3MuxTransport channel = EngineHarness.start();
        NavigationMonitor monitor = EngineHarness.named(NavigationMonitor.class,
                new RemoteObject(new RemoteObject("Navigation", channel), "monitor", channel));
        RoutingFactory routing = new RoutingFactoryImpl(channel);
        RouteOptions car = routing.createProfile("car", new RouteProfileParameters(RouteProfileParameters.RouteMode.FASTEST,
                RouteProfileParameters.TransportationType.CAR, true, true, false, null));
        Itinerary trip = routing.createItinerary("trip");
        trip.addWaypoint("a", new Coordinate(2f, 48f), null);
        // The search id s1, given only for b, is written into that waypoint's AddWaypoint command,
        // as the later check of the received text shows.
        trip.addWaypoint("b", new Coordinate(2f, 48.5f), "s1");
        trip.addWaypoint("c", new Coordinate(2.5f, 48.5f), null);

        // toList collects every step, so both the progress item at index 1 and the final result at
        // the end can be inspected.
        List<RestrictionCheck> steps = trip.calculateRoute(1, monitor, car, Collections.emptyList()).toList().blockingGet();
        assertTrue(steps.get(1) instanceof CalculationProgress);
        CalculationResult result = (CalculationResult) steps.get(steps.size() - 1);
        assertFalse(result.check());
        // 0.5 degree north (55.6 km), then 0.5 degree east at 48.5 N (36.8 km)
        assertEquals(92433f, result.getTotalDistance(), 100f);
        assertTrue(EngineHarness.received().contains(",Routing.trip.AddWaypoint b,{location:[C,2.0,48.5],search_id:s1}\n"));

        List<RoadbookEntry> roadbook = trip.getInstructions("book")
                .startInstructions(RouteInstructions.Mode.fromManeuver, null, monitor).toList().blockingGet();
        // Two entries come back. The first is a right turn at b, reached after the 0.5-degree
        // northern leg of about 55 597 m.
        assertEquals(2, roadbook.size());
        assertEquals(Maneuver.GoRight, roadbook.get(0).getInstruction());
        assertEquals(55597f, roadbook.get(0).getDistance(), 100f);

        Navigation better = trip.getNavigation("better");
        TestSubscriber<SuggestionState> suggestions = better.observeStatus(monitor).test();
        // Value 1 is the first suggestion, carrying a time improvement of 60. Accepting it
        // produces a third state that is no longer enabled.
        suggestions.awaitCount(2);
        assertEquals(60f, suggestions.values().get(1).getTimeImprovement(), 0f);
        better.accept().blockingAwait(5, TimeUnit.SECONDS);
        suggestions.awaitCount(3);
        assertFalse(suggestions.values().get(2).getEnabled());
        suggestions.cancel();

        assertTrue(trip.removeWaypoint("b"));
        assertTrue(trip.removeWaypoint("c"));
        // With only a left, the itinerary has no end point. blockingLast passes over any progress
        // items and returns the final CalculationResult, whose error is INVALID_END_POINT.
        CalculationResult failed = (CalculationResult) trip.calculateRoute(1, monitor, car, Collections.emptyList()).blockingLast();
        assertEquals(CalculationResult.RouteError.INVALID_END_POINT, failed.getError());
    }
}
