/*
 * Builds machine-readable opening hours from one optional list of range strings per weekday. A
 * null day is dropped, an empty day becomes a single range with null bounds, and every other
 * string becomes a start/end pair in minutes since midnight. The day map keeps insertion order
 * from Sunday to Saturday and is passed with the timezone to MachineReadableHours.
 */
package com.sysator.common.services.location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class OpeningHoursParser {
    public static final OpeningHours parseSchedule(String timezone, List<String> sunday, List<String> monday,
                                                   List<String> tuesday, List<String> wednesday, List<String> thursday, List<String> friday, List<String> saturday) {
        // Kotlin's toMap keeps pair order, so the map iterates from Sunday. Passing null for a day
        // leaves it out entirely, and toWeekdayRanges later gives such a day no row.
        Map byDay = MapsKt.toMap((Iterable) ArraysKt.filterNotNull(new Pair[]{sunday != null ? TuplesKt.to(OpeningHours.DayOfWeek.SUNDAY, sunday) : null, monday != null ? TuplesKt.to(OpeningHours.DayOfWeek.MONDAY, monday) : null, tuesday != null ? TuplesKt.to(OpeningHours.DayOfWeek.TUESDAY, tuesday) : null, wednesday != null ? TuplesKt.to(OpeningHours.DayOfWeek.WEDNESDAY, wednesday) : null, thursday != null ? TuplesKt.to(OpeningHours.DayOfWeek.THURSDAY, thursday) : null, friday != null ? TuplesKt.to(OpeningHours.DayOfWeek.FRIDAY, friday) : null, saturday != null ? TuplesKt.to(OpeningHours.DayOfWeek.SATURDAY, saturday) : null}));
        Map linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(byDay.size()));
        for (Map.Entry entry : (Set<Map.Entry>) byDay.entrySet()) {
            Object dayOfWeek = entry.getKey();
            List list = (List) entry.getValue();
            List dayRanges;
            if (list.isEmpty()) {
                // A list that is present but empty means the day is listed without times; the
                // null/null entry keeps it apart from an absent day.
                dayRanges = Collections.singletonList(new OpeningHours.MachineReadableHours.TimeRangeEntry(null, null));
            } else {
                Iterable<String> iterable = list;
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (String str : iterable) {
                    // "HH:MM-HH:MM" becomes a pair of minutes since midnight
                    Iterable<String> parts = (Iterable) CollectionsKt.take((Iterable) StringsKt.split((CharSequence) str, new String[]{"-"}, false, 0), 2);
                    // Only the first two parts are kept. Each part becomes hours times 60 plus
                    // minutes, so hours 9 and minutes 30 give 570.
                    Collection minutesList = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
                    for (String part : parts) {
                        int hours = Integer.parseInt(StringsKt.substringBefore(part, ':', part));
                        int minutes = Integer.parseInt(StringsKt.substringAfter(part, ':', part));
                        minutesList.add(Integer.valueOf(minutes + (hours * 60)));
                    }
                    List rangeMinutes = (List) minutesList;
                    // If fewer than two parts come back, get(1) throws IndexOutOfBoundsException,
                    // and a non-numeric field makes parseInt throw NumberFormatException; either
                    // one aborts the whole parse.
                    arrayList.add(new OpeningHours.MachineReadableHours.TimeRangeEntry(((Number) rangeMinutes.get(0)).intValue(), ((Number) rangeMinutes.get(1)).intValue()));
                }
                dayRanges = (List) arrayList;
            }
            linkedHashMap.put(dayOfWeek, dayRanges);
        }
        return new OpeningHours.MachineReadableHours(null, timezone, linkedHashMap);
    }
}
