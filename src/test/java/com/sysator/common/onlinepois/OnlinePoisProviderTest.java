/*
 * Runs OnlinePoisProvider against a local HTTP server seeded with three places. The provider sits
 * on a repository built from an OkHttp client, an API key, the server's search and details URL
 * templates, and a search configuration that maps ONLINE_POIS to English. Queries return RxJava
 * streams that the test blocks on. The tests check search filtering, distance, detail loading, and
 * the cases that return nothing. The server is stopped after each test.
 */
package com.sysator.common.onlinepois;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysator.common.places.base.ConnectorSearchConfig;
import com.sysator.common.places.base.PlaceBase;
import com.sysator.common.places.base.Query;
import com.sysator.common.services.http.HttpClientProvider;
import com.sysator.common.services.http.HttpConfig;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.PoiDetails;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.search.SearchConfiguration;
import com.sysator.standin.OnlinePoisServer;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class OnlinePoisProviderTest {
    /**
     * One all-day slot is given for every weekday, so the cafe counts as open whenever the test
     * runs.
     */
    private static final String ALL_DAY = "[\"00:00-23:59\"]";
    /**
     * A search for cafe at the centre returns only p1. p2 is CLOSED and a whole degree of latitude
     * north, and p3 does not match cafe.
     */
    private final OnlinePoisServer server = new OnlinePoisServer()
            .add("{id:'p1', name:'Cafe Central', status:'ACTIVE', categories:['cafe'], yextId:7,"
                    + " geo_data:{display_latitude:40.001, display_longitude:-8.0, routable_latitude:40.0011, routable_longitude:-8.0001},"
                    + " display_address:'Rua 1', main_image:'http://img/{feature}/{dimension}', images:['http://img/a'], price_range:2,"
                    + " timezone:'UTC', phones:['+351 2'], urls:['cafe.example'], emails:[], label:['wifi'], payment_options:['card'],"
                    + " working_hours_sunday:" + ALL_DAY + ", working_hours_monday:" + ALL_DAY + ", working_hours_tuesday:" + ALL_DAY
                    + ", working_hours_wednesday:" + ALL_DAY + ", working_hours_thursday:" + ALL_DAY + ", working_hours_friday:" + ALL_DAY
                    + ", working_hours_saturday:" + ALL_DAY + "}")
            .add("{id:'p2', name:'Cafe Far', status:'CLOSED', geo_data:{display_latitude:41.0, display_longitude:-8.0}}")
            .add("{id:'p3', name:'Bakery', status:'ACTIVE', geo_data:{display_latitude:40.0, display_longitude:-8.0}}");
    private final OnlinePoisProvider provider = new OnlinePoisProvider(true, new OnlinePoisRepository(
            new HttpClientProvider(new HttpConfig(new OkHttpClient())), "k", server.searchTemplate(), server.detailsTemplate(),
            new SearchConfiguration(new ConnectorSearchConfig(null,
                    Collections.singletonMap(LocationProvider.ONLINE_POIS, Collections.singletonList("en")), null))));
    /**
     * GeoPoint takes longitude first, -8.0 then 40.0, as the routingLocation check below confirms
     * against the seeded routable coordinates.
     */
    private final GeoPoint center = new GeoPoint(-8.0f, 40.0f);

    /**
     * An explicit constructor with a throws clause is how Java lets field initialisers throw
     * checked exceptions.
     */
    public OnlinePoisProviderTest() throws Exception {
    }

    @After
    public void stop() {
        server.server.stop();
    }

    private static Query query(String text, EnumSet<PlaceBase.ResultType> types, GeoPoint center) {
        return new Query(text, types, center, 5000, 10, null, null, null, null);
    }

    @Test
    public void searchesAroundTheCentreAndLoadsDetailsWithHoursPriceAndCategory() {
        List<SearchResult> found = provider.query(query("cafe", EnumSet.of(PlaceBase.ResultType.PLACE), center), null).toList().blockingGet();
        assertEquals(1, found.size());
        PoiDetails cafe = (PoiDetails) found.get(0);
        assertEquals("Cafe Central", cafe.getName());
        assertEquals("cafe", cafe.getCategoryName());
        assertTrue(cafe.open);
        // p1 sits 0.001 degrees of latitude north of the centre, about 111 metres, hence 111 with
        // a tolerance of 2.
        assertEquals(111f, cafe.getDistance(), 2f);

        PoiDetails details = (PoiDetails) provider.findOriginal(cafe).blockingGet();
        assertEquals(2, details.getPriceRange().level);
        assertEquals(Boolean.TRUE, details.getOpeningHours().isOpenNow());
        assertEquals(Collections.singletonList("+351 2"), details.getPhoneNumbers());
        assertEquals("cafe", details.getCategoryName());
        // Details carry the routable coordinates, not the display ones.
        assertEquals(new GeoPoint(-8.0001f, 40.0011f), details.routingLocation);
        assertEquals(Collections.singletonList("card"), details.paymentOptions);
        // The main_image template's {feature} and {dimension} placeholders are filled with fit and
        // width x height, so 80 and 60 give fit/80x60.
        assertEquals("http://img/fit/80x60", details.getImageRef().key.getScaledImageSource().urlFactory.invoke(80, 60));
    }

    @Test
    public void nothingIsAskedWithoutPlacesOrACentre() {
        // An empty set of result types and a null centre each yield no results at all.
        assertEquals(0, provider.query(query("cafe", EnumSet.noneOf(PlaceBase.ResultType.class), center), null).count().blockingGet().intValue());
        assertEquals(0, provider.query(query("cafe", EnumSet.of(PlaceBase.ResultType.PLACE), null), null).count().blockingGet().intValue());
        // a result with no original id fails without a request
        PoiDetails bare = new PoiDetails("x", LocationProvider.ONLINE_POIS, center, null, null, "x", null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null,
                null, null, false, null);
        assertTrue(provider.findOriginal(bare).test().errors().get(0).getMessage().contains("No original id"));
    }
}
