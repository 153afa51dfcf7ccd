/*
 * Checks that ImpressionTracker reports only ONLINE_POIS results with a non-null original id,
 * sending a result list as one request and a details view as another. The sender comes from a
 * supplier, here a function that records each ServerRequest and answers an empty string.
 */
package com.sysator.common.services.tagging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysator.common.services.http.ServerRequest;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.SearchResult;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ImpressionTrackerTest {
    private static SearchResult result(LocationProvider provider, String originalId) {
        // getOriginalId gives the id that is reported, set per result here.
        return new SearchResult(provider, "id", "t") {
            @Override
            public String getOriginalId() {
                return originalId;
            }
        };
    }

    @Test
    public void onlyOnlinePoisWithAnIdAreReportedInOneRequest() {
        List<ServerRequest> sent = new ArrayList<>();
        ImpressionTracker tracker = new ImpressionTracker(() -> request -> {
            sent.add(request);
            return Single.just("");
        }, "p7", "http://127.0.0.1:1/imp");
        tracker.onSerpResults(Arrays.asList(result(LocationProvider.ONLINE_POIS, "a"),
                result(LocationProvider.ADS_POIS, "x"), result(LocationProvider.ONLINE_POIS, null),
                result(LocationProvider.ONLINE_POIS, "b")));
        // A list with no online POI sends nothing.
        tracker.onSerpResults(Arrays.asList(result(LocationProvider.ADS_POIS, "x")));
        // A details view without an original id sends nothing.
        tracker.onDetailsShown(result(LocationProvider.ONLINE_POIS, null));
        tracker.onDetailsShown(result(LocationProvider.ONLINE_POIS, "c"));
        assertEquals(2, sent.size());
        // The list's ids a and b are joined by a comma, skipping the ad and the id-less result.
        assertEquals("{pid=p7, action=impression, property=domain_app_android, source=serp, ids=a,b}",
                sent.get(0).params.toString());
        assertEquals("detailsPage", sent.get(1).params.get("source"));
        assertEquals("c", sent.get(1).params.get("ids"));
        assertTrue(sent.get(1).url.endsWith("/imp"));
    }
}
