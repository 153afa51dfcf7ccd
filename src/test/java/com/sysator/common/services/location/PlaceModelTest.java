/*
 * Exercises the location model: the schedules built by OpeningHoursParser and their open-now
 * answer, the weekday rows from ScheduleConverter, and the snapshot wrappers around a MyLocation.
 * The schedule tests pass one time zone and seven daily range lists. The snapshot test checks
 * which values each wrapper keeps for itself and which it takes from the location it wraps.
 */
package com.sysator.common.services.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sysator.util.Pair2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PlaceModelTest {
    /**
     * Passes the same range list for all seven days, so the isOpenNow result does not depend on
     * today's weekday.
     */
    private static OpeningHours everyDay(String timezone, List<String> ranges) {
        return OpeningHoursParser.parseSchedule(timezone, ranges, ranges, ranges, ranges, ranges, ranges, ranges);
    }

    @Test
    public void openNowFollowsTheParsedHours() {
        assertEquals(Boolean.TRUE, everyDay("UTC", Collections.singletonList("00:00-23:59")).isOpenNow());
        // the same start and end: open all day; a day listed without times: closed
        assertEquals(Boolean.TRUE, everyDay("UTC", Collections.singletonList("00:00-00:00")).isOpenNow());
        assertEquals(Boolean.FALSE, everyDay("UTC", Collections.emptyList()).isOpenNow());
        // without a time zone the answer is the server's, here unknown
        assertNull(everyDay(null, Collections.singletonList("00:00-23:59")).isOpenNow());
    }

    @Test
    public void weekdayRowsSortRangesAndMarkFollowingOnes() {
        // Only two days carry data: one has two ranges out of order, one has an empty list; the
        // null days give no row.
        OpeningHours.MachineReadableHours hours = (OpeningHours.MachineReadableHours) OpeningHoursParser.parseSchedule(
                "UTC", null, Arrays.asList("14:00-18:30", "09:15-12:00"), null, null, null, null, Collections.emptyList());
        List<Pair2<ScheduleConverter.Weekday, Pair2<Integer, Integer>>> rows = ScheduleConverter.toWeekdayRanges(hours);
        // Times are minutes from midnight: 09:15 is 9*60+15 = 555, 12:00 is 720, 14:00 is 840 and
        // 18:30 is 1110. The earlier range sorts first and carries its day; a later range on the
        // same day is tagged Weekday.NONE; a day with an empty list gives one row holding a null
        // pair.
        assertEquals(Arrays.asList(
                new Pair2<>(ScheduleConverter.Weekday.MONDAY, new Pair2<>(555, 720)),
                new Pair2<>(ScheduleConverter.Weekday.NONE, new Pair2<>(840, 1110)),
                new Pair2<>(ScheduleConverter.Weekday.SATURDAY, new Pair2<Integer, Integer>(null, null))), rows);
    }

    @Test
    public void snapshotsKeepTheirOwnPositionOrNameAndForwardTheRest() {
        MyLocation me = new MyLocation(new GeoPoint(-8.25f, 40.5f));
        me.phones.add("+351 1");
        // The source name puts the constructor's second value first, each with six decimals.
        assertEquals("myLocation-40.500000, -8.250000", me.getSourceName());
        GeoPoint moved = new GeoPoint(1f, 2f);
        // withLocation returns a new result at the given point. It keeps the my-location flag and
        // the phone contacts, but its accuracy is UNKNOWN.
        SearchResult relocated = me.withLocation(moved);
        assertEquals(moved, relocated.getPosition());
        assertTrue(relocated.isMyLocation());
        assertEquals(Accuracy.UNKNOWN, relocated.getAccuracy());
        assertEquals(Collections.singletonList(new ContactDetail.Phone("+351 1")), relocated.getContactDetails());

        LocationSnapshot.NamedSnapshot named = new LocationSnapshot.NamedSnapshot(me, "Home", "note");
        assertEquals("Home", named.getName());
        assertEquals(me.getPosition(), named.getPosition());
        // copyFor keeps the snapshot's own name while it delegates to the new result.
        DelegatingLocation copy = named.copyFor(relocated);
        assertEquals("Home", copy.getName());
        assertSame(relocated, copy.getDelegate());
        // ProxySnapshot takes its position from the second argument, so it differs from the
        // position of me.
        assertFalse(new LocationSnapshot.ProxySnapshot(me, relocated).getPosition().equals(me.getPosition()));
    }
}
