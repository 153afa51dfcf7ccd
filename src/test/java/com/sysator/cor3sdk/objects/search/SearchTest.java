/*
 * Exercises SearchObject over the engine harness with one schema of four descriptors: settlement,
 * street, POI and coordinate. The first test applies the schema as filters, then runs nearby and
 * across searches and a coordinate query. Each search goes through resultsStream to yield typed
 * SearchResult objects. The second test calls the companion parsing helpers directly on raw
 * response lines. It checks that Add, Update and Delete lines merge into one result list and that
 * status lines map to search statuses.
 */
package com.sysator.cor3sdk.objects.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.JsonParser2;
import com.sysator.cor3sdk.mux.EngineHarness;
import com.sysator.cor3sdk.objects.search.result.CoordinateResult;
import com.sysator.cor3sdk.objects.search.result.CoordinateResultParser;
import com.sysator.cor3sdk.objects.search.result.PoiResult;
import com.sysator.cor3sdk.objects.search.result.PoiResultFactory;
import com.sysator.cor3sdk.objects.search.result.ResultDescriptor;
import com.sysator.cor3sdk.objects.search.result.ResultType;
import com.sysator.cor3sdk.objects.search.result.SearchResult;
import com.sysator.cor3sdk.objects.search.result.SettlementResult;
import com.sysator.cor3sdk.objects.search.result.SettlementResultParser;
import com.sysator.cor3sdk.objects.search.result.StreetResult;
import com.sysator.cor3sdk.objects.search.result.StreetResultParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 5: address and POI queries return typed results parsed into the result classes. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Every call in the first test passes this list, so a settlement, street, POI or coordinate
     * row can each be parsed into its class.
     */
    private static final List<ResultDescriptor> SCHEMA = Arrays.asList(SettlementResultParser.getDescriptor(),
            StreetResultParser.getDescriptor(), PoiResultFactory.getSchema(), CoordinateResultParser.getDescriptor());

    @Test
    public void queriesReturnTypedResults() {
        SearchObject search = new SearchObject(EngineHarness.start());
        // applyFilters must complete within five seconds; blockingAwait with a timeout returns
        // false if it does not.
        assertTrue(search.applyFilters(SCHEMA).blockingAwait(5, TimeUnit.SECONDS));

        List<SearchResult> madrid = search.searchNearby("madrid", new SearchFilters(), SCHEMA)
                .compose(search.resultsStream()).toList().blockingGet();
        // Sorting by label gives a fixed order for the index-based casts below: the city, then the
        // museum POI, then the street.
        madrid.sort(Comparator.comparing(SearchResult::getLabel));
        assertEquals(3, madrid.size());
        SettlementResult city = (SettlementResult) madrid.get(0);
        assertEquals("Madrid", city.name);
        assertEquals(new Coordinate(-3.7038f, 40.4168f), city.point);
        PoiResult museum = (PoiResult) madrid.get(1);
        assertEquals("museum", museum.categoryId);
        StreetResult street = (StreetResult) madrid.get(2);
        assertEquals(Boolean.TRUE, street.hasHouseNumbers);

        // The filter maps the single type STREET to 10, so searchAcross returns just the street
        // found above and compares equal to it.
        SearchFilters streetsOnly = new SearchFilters(null, Collections.singletonMap(Collections.singletonList(ResultType.STREET), 10), null, null, null);
        List<SearchResult> streets = search.searchAcross("madrid", streetsOnly, SCHEMA).compose(search.resultsStream()).toList().blockingGet();
        assertEquals(Collections.singletonList(street), streets);

        // The query text gives latitude first, while Coordinate takes longitude first, so "40.5,
        // -3.75" becomes Coordinate(-3.75, 40.5).
        CoordinateResult point = (CoordinateResult) search.searchNearby("40.5, -3.75", new SearchFilters(), SCHEMA)
                .compose(search.resultsStream()).blockingSingle();
        assertEquals(new Coordinate(-3.75f, 40.5f), point.point);
    }

    @Test
    public void updatesDeletesAndEndStatusesOfResultLines() {
        // Two street rows, R1 and R2, are added, with R2 carrying 2 in its third field. Only the
        // street descriptor is passed because both rows are streets.
        List<SearchResultItem> items = SearchObject.Companion.parseResponse(new JsonParser2(
                "1,D,[R,Add,[[R1,\"Gran Via\",1,[C,1.0,2.0],\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",no,\"\"],[R2,\"Alcala\",2,\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",no,\"\"]]]"),
                Collections.singletonList(StreetResultParser.getDescriptor()));
        items.addAll(SearchObject.Companion.parseResponse(new JsonParser2("1,D,[R,Update,R2,0,0,0]"), SCHEMA));
        items.addAll(SearchObject.Companion.parseResponse(new JsonParser2("1,D,[R,Delete,[R1]]"), SCHEMA));
        // Merging applies the lines in order. R2's update leaves its rank at 0 and the delete
        // removes R1, so one street remains.
        List<SearchResult> merged = SearchObject.Companion.mergeResultList(items);
        assertEquals(1, merged.size());
        assertEquals(0L, ((StreetResult) merged.get(0)).rank);
        assertEquals(SearchService.SearchStatus.CANCELLED, SearchObject.Companion.parseStatus(new JsonParser2("1,S,kErrNone Cancelled")));
        // A failed search is reported as ENDED, not as a separate error status.
        assertEquals(SearchService.SearchStatus.ENDED, SearchObject.Companion.parseStatus(new JsonParser2("1,S,kErrSearchFailed")));
    }
}
