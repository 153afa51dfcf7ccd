/*
 * Checks AddressSearch with a Proxy SearchApi and a shadowed platform Geocoder. Engine results
 * must come back sorted by distance, and the query must go out as a FORMATTED_ADDRESS map. When
 * the engine fails or returns nothing, the search falls back to the geocoder, asked for up to 5
 * results. Geocoder addresses become results from ANDROID_GEOCODER, nearest to the scope first.
 */
package com.sysator.common.services.geocode;

import static org.junit.Assert.assertEquals;

import android.location.Address;
import android.location.Geocoder;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.SearchResult;
import com.sysator.cor3sdk.objects.search.SearchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Flowable;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressSearchTest.PlatformGeocoder.class)
public class AddressSearchTest {
    /** The platform geocoder, answering each name with the addresses set here. */
    @Implements(Geocoder.class)
    public static class PlatformGeocoder {
        /**
         * The fields are static because Robolectric creates the shadow instance, while the test
         * sets the addresses and reads asked directly.
         */
        static final List<Address> addresses = new java.util.ArrayList<>();
        static String asked;

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            asked = name + "/" + maxResults;
            return addresses;
        }
    }

    private static Address address(String street, double lat, double lon) {
        Address address = new Address(Locale.getDefault());
        address.setThoroughfare(street);
        address.setLatitude(lat);
        address.setLongitude(lon);
        address.setAddressLine(0, street);
        return address;
    }

    /**
     * Every call records its second argument as the query map and returns the given answer, so
     * this relies on SearchApi methods taking the map in that position.
     */
    private static SearchApi engine(Flowable<SearchResult> answer, List<Map<?, ?>> asked) {
        return (SearchApi) Proxy.newProxyInstance(SearchApi.class.getClassLoader(), new Class<?>[]{SearchApi.class},
                (proxy, method, args) -> {
                    asked.add((Map<?, ?>) args[1]);
                    return answer;
                });
    }

    @Test
    public void engineHitsSortedAndEmptyOrFailedSearchFallsBackToGeocoder() {
        // GeoPoint takes longitude first, so the scope is latitude 40.4, longitude -3.7.
        GeoPoint scope = new GeoPoint(-3.7f, 40.4f);
        List<Map<?, ?>> asked = new java.util.ArrayList<>();
        // Fixed distances make the order certain: far (9000) is emitted before near (10), but near
        // must come first.
        SearchResult far = new SearchResult(LocationProvider.COR3, "far", "Far") {
            @Override
            public Float getDistance() {
                return 9000f;
            }
        };
        SearchResult near = new SearchResult(LocationProvider.COR3, "near", "Near") {
            @Override
            public Float getDistance() {
                return 10f;
            }
        };
        List<SearchResult> hits = new AddressSearch(engine(Flowable.just(far, near), asked), scope, "Calle Mayor 1, Madrid")
                .search().toList().toBlocking().single();
        assertEquals(Arrays.asList(near, far), hits);
        assertEquals(Collections.singletonMap(SearchService.AddressField.FORMATTED_ADDRESS, "Calle Mayor 1, Madrid"), asked.get(0));

        List<SearchResult> fallback = new AddressSearch(engine(Flowable.error(new IllegalStateException()), asked), scope, "Nowhere 9")
                .search().toList().toBlocking().single();
        assertEquals(Collections.emptyList(), fallback);
        // The fallback asked the geocoder for "Nowhere 9" with at most 5 results.
        assertEquals("Nowhere 9/5", PlatformGeocoder.asked);

        // Lejana is about 1° of latitude from the scope, roughly 110 km; Cerca is 0.01°, roughly 1
        // km, so Cerca must sort first.
        PlatformGeocoder.addresses.add(address("Calle Lejana", 41.4, -3.7));
        PlatformGeocoder.addresses.add(address("Calle Cerca", 40.41, -3.7));
        fallback = new AddressSearch(engine(Flowable.empty(), asked), scope, "Calle")
                .search().toList().toBlocking().single();
        assertEquals(2, fallback.size());
        assertEquals("Calle Cerca", fallback.get(0).getDisplayName());
        assertEquals(LocationProvider.ANDROID_GEOCODER, fallback.get(1).getProvider());
    }
}
