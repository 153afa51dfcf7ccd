/*
 * Checks that LaneRepository turns each RouteObserverState from a NavigationSource into one row of
 * LaneSegment values: each lane becomes a Lane, the second lane's divider becomes a Divider placed
 * between the lanes, and the state whose lanes have no inactive directions becomes an empty row.
 */
package com.sysator.common.services.sources;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import com.sysator.common.services.announcements.AnnouncementsService;
import com.sysator.common.services.itinerary.NavigationSource;
import com.sysator.common.services.navigation.state.AlertObserverState;
import com.sysator.common.services.navigation.state.RouteObserverState;
import com.sysator.cor3sdk.objects.maneuver.LaneInfo;
import com.sysator.cor3sdk.objects.maneuver.LaneInfo.LaneDirection;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import org.junit.Test;

public class LaneRepositoryTest {

    private static RouteObserverState withLanes(List<LaneInfo> lanes) {
        // Fills every other constructor argument with null, false, zero or an empty list, so only
        // the lanes vary.
        return new RouteObserverState(null, false, null, null, null, false, emptyList(), emptyList(), null, false, null, null, null,
                emptyList(), null, null, null, null, null, null, lanes, null, emptyList(), emptyList(), false, false, false, null, null,
                emptyList(), false, 0, 0, 0, null, emptyList(), null, null, null, null, null);
    }

    private static LaneInfo lane(List<LaneDirection> active, List<LaneDirection> inactive, LaneInfo.LaneDivider divider) {
        // Only the active and inactive directions and the divider vary; the other lists are empty
        // and the flag false.
        return new LaneInfo(active, inactive, emptyList(), emptyList(), divider, false);
    }

    @Test
    public void routeStatesBecomeLaneSegmentsWithActiveDividers() {
        RouteObserverState guided = withLanes(asList(
                lane(asList(LaneDirection.STRAIGHT), asList(LaneDirection.LEFT), null),
                lane(emptyList(), asList(LaneDirection.RIGHT), LaneInfo.LaneDivider.SINGLE_SOLID_LINE)));
        // No lane with inactive directions: nothing worth showing.
        RouteObserverState allActive = withLanes(asList(lane(asList(LaneDirection.STRAIGHT), emptyList(), null)));
        NavigationSource source = new NavigationSource() {
            @Override public RouteObserverState getCurrentState() { return guided; }
            @Override public void setListener(AnnouncementsService callback) { }
            @Override public Single<NavigationMonitor> observeLocation() { return Single.never(); }
            @Override public Flowable<AlertObserverState> observeEvents() { return Flowable.never(); }
            // Emits the two states and completes, which lets toList below finish.
            @Override public Flowable<RouteObserverState> observeStates() { return Flowable.just(guided, allActive); }
        };

        // One row per emitted state, in emission order.
        List<List<LaneSegment>> rows = new LaneRepository(source).getItems().toList().blockingGet();

        assertEquals(2, rows.size());
        List<LaneSegment> first = rows.get(0);
        // Two lanes plus the second lane's divider give three segments.
        assertEquals(3, first.size());
        assertEquals(asList(LaneDirection.STRAIGHT), ((LaneSegment.Lane) first.get(0)).getActiveDirections());
        // The divider sits between the two lanes, with its flag true.
        assertEquals(new LaneSegment.Divider(LaneInfo.LaneDivider.SINGLE_SOLID_LINE, true), first.get(1));
        assertEquals(asList(LaneDirection.RIGHT), ((LaneSegment.Lane) first.get(2)).getInactiveDirections());
        // The all-active state still gives a row, but an empty one.
        assertEquals(emptyList(), rows.get(1));
    }
}
