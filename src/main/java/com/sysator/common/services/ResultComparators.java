/*
 * Orders search results for the lists AddressSearch hands back, nearest first: engine results by
 * their distance, Android geocoder results by the distance AddressConverter puts in their accuracy
 * field. Results without the value keep their order after the others (the sorts are stable).
 */
package com.sysator.common.services;

import com.sysator.common.services.location.SearchResult;

import java.util.Comparator;

public final class ResultComparators {
    private ResultComparators() {
    }

    public static Comparator<SearchResult> forResults() {
        return Comparator.comparing(SearchResult::getDistance, Comparator.nullsLast(Comparator.naturalOrder()));
    }

    public static Comparator<SearchResult> forGeocoder() {
        return Comparator.comparing((SearchResult result) -> result.accuracy, Comparator.nullsLast(Comparator.naturalOrder()));
    }
}
