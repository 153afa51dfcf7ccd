/*
 * Drives RoutePlanner through a whole route lifecycle on an engine started by EngineHarness. The
 * steps are a start that fails without an end point, a start that succeeds, accepting the
 * suggested better route, stopping and committing. The NavigationSource is written inline, and its
 * only live part is the navigation monitor created on the engine. EngineHarness.received() lists
 * the commands the engine got, and the test checks it after each step.
 */
package com.sysator.common.services.map.itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysator.common.services.announcements.AnnouncementsService;
import com.sysator.common.services.itinerary.NavigationSource;
import com.sysator.common.services.itinerary.RoutingState;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.MyLocation;
import com.sysator.common.services.navigation.state.AlertObserverState;
import com.sysator.common.services.navigation.state.RouteObserverState;
import com.sysator.cor3sdk.mux.EngineHarness;
import com.sysator.cor3sdk.objects.ServicesImpl;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;
import com.sysator.cor3sdk.objects.restrictions.SuggestionState;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting a route on the stand-in engine, following it, taking its better route and stopping it. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlannerTest {

    @Test
    public void startsFollowsAndStopsARoute() {
        ServicesImpl services = new ServicesImpl(EngineHarness.start());
        NavigationMonitor monitor = services.getLocation().createNavigationMonitor("planner_monitor");
        RoutePlanner planner = new RoutePlanner(services.getGeometry(), new NavigationSource() {
            public RouteObserverState getCurrentState() { return new RouteObserverState(); }
            public void setListener(AnnouncementsService callback) { }
            public Single<NavigationMonitor> observeLocation() { return Single.just(monitor); }
            public Flowable<AlertObserverState> observeEvents() { return Flowable.empty(); }
            public Flowable<RouteObserverState> observeStates() { return Flowable.empty(); }
        }, () -> null);

        // with no end point the engine refuses the route: an error state, nothing followed
        planner.setStart(new MyLocation(new GeoPoint(2f, 48f)));
        // startAsync returns a Completable; blockingGet gives its error or null, so a non-null
        // result means the start failed.
        assertTrue(planner.startAsync().blockingGet(5, TimeUnit.SECONDS) != null);
        assertTrue(planner.getSnapshot() instanceof RoutingState.RoutingStateError);
        // A failed start leaves the planner neither running nor loaded.
        assertFalse(planner.isRunning() || planner.isLoaded());

        MyLocation end = new MyLocation(new GeoPoint(2.01f, 48.01f));
        planner.setEnd(end);
        // blockingAwait returns false on a timeout, so the message names the step that ran past
        // five seconds.
        assertTrue("start", planner.startAsync().blockingAwait(5, TimeUnit.SECONDS));
        assertTrue(planner.getSnapshot().isSuccess());
        assertTrue(planner.isRunning() && planner.isLoaded());
        assertEquals(end, planner.getCurrent());
        // One start and one end give exactly one itinerary item, and that item is the selected
        // one.
        assertEquals(1, planner.getItems().size());
        String route = planner.getSelected().name;
        assertTrue(EngineHarness.received().contains("NavigateItinerary"));

        // the route's better-route suggestion comes out and is accepted on the engine
        SuggestionState suggestion = planner.observeInfo().filter(SuggestionState::getEnabled).timeout(5, TimeUnit.SECONDS).blockingFirst();
        assertTrue(suggestion.getTimeImprovement() != null);
        planner.getSelected().betterRoute.accept().blockingAwait(5, TimeUnit.SECONDS);
        assertTrue(EngineHarness.received().contains("AcceptSuggestion"));

        // Stopping ends the following but keeps the route loaded; only commitAsync unloads it.
        assertTrue("stop", planner.stopAsync().blockingAwait(5, TimeUnit.SECONDS));
        assertFalse(planner.isRunning());
        assertTrue(planner.isLoaded());
        assertTrue(EngineHarness.received().contains("StopItineraryNavigation"));

        // committing ends the trip and drops the route
        assertTrue("commit", planner.commitAsync().blockingAwait(5, TimeUnit.SECONDS));
        assertFalse(planner.isLoaded());
        assertTrue(planner.getItems().isEmpty() && planner.getSnapshot().isEmpty());
    }
}
