/*
 * Flattens opening-hours models into display-ready pair lists: toTitledPairs turns titled entries
 * into (title, hours) pairs, and toWeekdayRanges turns a per-day map of time ranges into one
 * (weekday, (start, end)) row per range. Both are stateless static methods, and INSTANCE holds no
 * data. Days are visited in DayOfWeek declaration order and each day's ranges are sorted by start.
 * Only the first row of a day names the weekday, so later rows read as continuations.
 */
package com.sysator.common.services.location;

import com.sysator.util.Pair2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class ScheduleConverter {
    public static final ScheduleConverter INSTANCE = new ScheduleConverter();

    private ScheduleConverter() {
    }

    /**
     * Keeps entry order, and the result is presized to the entry count; an empty entries list
     * gives an empty result.
     */
    public static final List<Pair2<String, String>> toTitledPairs(OpeningHours.HumanReadableHours humanReadableHours) {
        Iterable<OpeningHours.HumanReadableHours.TitledHourEntry> iterable = (Iterable) humanReadableHours.entries;
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (OpeningHours.HumanReadableHours.TitledHourEntry entry : iterable) {
            arrayList.add(new Pair2(entry.title, entry.hours));
        }
        return (List) arrayList;
    }

    public static final List<Pair2<Weekday, Pair2<Integer, Integer>>> toWeekdayRanges(OpeningHours.MachineReadableHours machineReadableHours) {
        List arrayList = new ArrayList();
        // Walking the enum values rather than the map keys keeps the output order fixed, whatever
        // order hoursByDay was filled in.
        for (OpeningHours.DayOfWeek dayOfWeek : OpeningHours.DayOfWeek.values()) {
            List list = (List) machineReadableHours.hoursByDay.get(dayOfWeek);
            // A day missing from the map gets no row at all, unlike a day that is present with an
            // empty list.
            if (list != null) {
                Weekday weekday;
                switch (dayOfWeek) {
                    case MONDAY:
                        weekday = Weekday.MONDAY;
                        break;
                    case TUESDAY:
                        weekday = Weekday.TUESDAY;
                        break;
                    case WEDNESDAY:
                        weekday = Weekday.WEDNESDAY;
                        break;
                    case THURSDAY:
                        weekday = Weekday.THURSDAY;
                        break;
                    case FRIDAY:
                        weekday = Weekday.FRIDAY;
                        break;
                    case SATURDAY:
                        weekday = Weekday.SATURDAY;
                        break;
                    case SUNDAY:
                        weekday = Weekday.SUNDAY;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                boolean noRanges;
                if (list.isEmpty()) {
                    noRanges = true;
                } else {
                    noRanges = false;
                }
                if (noRanges) {
                    // An empty list still yields one row with both bounds null, so the day appears
                    // with no time range.
                    arrayList.add(new Pair2(weekday, new Pair2(null, null)));
                } else {
                    // Only the earliest range of a day carries the weekday, later ones are marked NONE
                    boolean afterFirst = false;
                    // sortedWith builds a new sorted list and leaves the map's list untouched;
                    // compareValues puts a null start before any number. Example: Monday ranges
                    // (840, 1080) and (540, 720) yield (MONDAY, (540, 720)) and then (NONE, (840,
                    // 1080)). A null/null entry, which the parser builds for an empty day, passes
                    // through as (weekday, (null, null)).
                    for (OpeningHours.MachineReadableHours.TimeRangeEntry timeRangeEntry : (Iterable<OpeningHours.MachineReadableHours.TimeRangeEntry>) CollectionsKt.sortedWith(list, new Comparator<OpeningHours.MachineReadableHours.TimeRangeEntry>() {
                        @Override
                        public final int compare(OpeningHours.MachineReadableHours.TimeRangeEntry left, OpeningHours.MachineReadableHours.TimeRangeEntry right) {
                            return ComparisonsKt.compareValues(left.start, right.start);
                        }
                    })) {
                        if (afterFirst) {
                            weekday = Weekday.NONE;
                        }
                        Pair2 pair2 = new Pair2(timeRangeEntry.start, timeRangeEntry.end);
                        arrayList.add(new Pair2(weekday, pair2));
                        afterFirst = true;
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * NONE is never mapped from DayOfWeek; it marks the second and later ranges of the same day.
     */
    public enum Weekday {
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY,
        NONE
    }
}
