package com.sysator.common.yelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysator.common.places.base.ConnectorSearchConfig;
import com.sysator.common.places.base.PlaceBase;
import com.sysator.common.places.base.Query;
import com.sysator.common.services.http.HttpClientProvider;
import com.sysator.common.services.http.HttpConfig;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.search.SearchConfiguration;
import com.sysator.standin.YelpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class YelpProviderTest {
    /**
     * Opening hours for six days: days 0 to 4 run 08:00 to 20:00, day 5 runs 10:00 to 14:00, and
     * day 6 has no entry.
     */
    private static final String WEEK = "{day:0,start:'0800',end:'2000'},{day:1,start:'0800',end:'2000'},{day:2,start:'0800',end:'2000'},"
            + "{day:3,start:'0800',end:'2000'},{day:4,start:'0800',end:'2000'},{day:5,start:'1000',end:'1400'}";
    /**
     * Each add takes a business and its reviews, with null meaning no reviews. b2 is named like a
     * cafe but sits at latitude 41.0, about 111 km from the 40.0 center, well past the 5000
     * radius. b3's name has no "cafe".
     */
    private final YelpServer server = new YelpServer()
            .add("{id:'b1', name:'Cafe Sol', url:'yelp.example/b1', display_phone:'+34 91 1', rating:4.5, review_count:12, price:'$$',"
                    + " coordinates:{latitude:40.001, longitude:-3.7}, location:{address1:'Calle 1', city:'Madrid', display_address:['Calle 1','Madrid']},"
                    + " categories:[{title:'Coffee'},{title:'Bakery'}], image_url:'http://img/b1/o.jpg', photos:['http://img/b1/o.jpg','http://img/b1/2.jpg'],"
                    + " hours:[{hours_type:'REGULAR', is_open_now:true, open:[" + WEEK + "]}]}",
                    "[{text:'Great coffee', url:'yelp.example/r1', time_created:'2020-01-02 10:00:00', rating:5, user:{name:'Ana', image_url:'http://img/u'}}]")
            .add("{id:'b2', name:'Cafe Lejos', coordinates:{latitude:41.0, longitude:-3.7}, location:{address1:'Calle 9'}}", null)
            .add("{id:'b3', name:'Bar Luna', coordinates:{latitude:40.0, longitude:-3.7}, location:{address1:'Calle 2'}}", null);
    private final YelpProvider provider = new YelpProvider(new HttpClientProvider(new HttpConfig(new OkHttpClient())),
            new SearchConfiguration(new ConnectorSearchConfig(null, null, null)), true, "token", server.baseUrl());

    public YelpProviderTest() throws Exception {
    }

    @After
    public void stop() {
        server.server.stop();
    }

    @Test
    public void searchAndDetailsParsePlaces() {
        // GeoPoint takes longitude first, so the center is latitude 40.0, longitude -3.7.
        GeoPoint center = new GeoPoint(-3.7f, 40.0f);
        List<SearchResult> found = provider.query(new Query("cafe", EnumSet.of(PlaceBase.ResultType.PLACE), center, 5000, 10,
                null, null, null, null), center).toList().blockingGet();
        assertEquals(1, found.size());
        YelpPlace place = (YelpPlace) found.get(0);
        assertEquals("b1", place.getId());
        assertEquals("Cafe Sol", place.getDisplayName());
        // The rating keeps its text form "4.5", and the price "$$" becomes level 2.
        assertEquals("4.5", place.getRating().value);
        assertEquals(12, place.getRating().count);
        assertEquals(2, place.getPriceRange().level);
        // image_url repeats the first photo, and two image keys are expected, not three.
        assertEquals(2, place.getImageKeys().size());
        assertEquals("Coffee", place.getCategories().get(0));
        assertEquals("+34 91 1", place.phones.get(0));
        assertTrue(place.getOpeningHours().isOpenNow());
        // b1 is 0.001 degrees of latitude from the center, about 111 m, so the distance is under
        // 200.
        assertTrue(place.getDistance() < 200);

        // blockingLast takes the final emission, the detailed place with reviews filled in.
        YelpPlace details = (YelpPlace) provider.find(place).blockingLast();
        assertEquals("Ana", details.getReviews().get(0).user);
        assertEquals("Great coffee", details.getReviews().get(0).text);

        YelpPlace gone = new YelpPlace("gone", null, center, null, PlaceBase.ResultType.PLACE, null, 0, null, Collections.emptyList(),
                null, "Gone", null, null, null, null, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        // An id the server does not know yields an empty stream rather than an error.
        assertTrue(provider.find(gone).toList().blockingGet().isEmpty());

        // With no center point the query returns nothing.
        assertTrue(provider.query(new Query("cafe", EnumSet.of(PlaceBase.ResultType.PLACE), null, 5000, 10,
                null, null, null, null), null).toList().blockingGet().isEmpty());
    }
}
