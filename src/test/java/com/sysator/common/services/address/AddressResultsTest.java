/*
 * Checks how geocoder and search-engine results become the app's address result types. Each test
 * builds one raw result, passes it through a converter, a factory or a constructor, and compares
 * the getters with expected values. The cases are an Android Address to AndroidGeocoderResult, a
 * HouseNumberResult and a CrossingPlace built with null arguments, an engine SettlementResult to
 * SettlementResult, and an engine PoiResult to PoiResult, later given PoiDetails through copyWith.
 * The tests share no state.
 */
package com.sysator.common.services.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.location.Address;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.SearchResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressResultsTest {
    @Test
    public void geocoderAddressBecomesAnAddressResultWithItsLines() {
        Address address = new Address(Locale.US);
        address.setThoroughfare("Main St");
        address.setAddressLine(0, "1 Main St");
        address.setAddressLine(1, "Springfield");
        address.setLatitude(40.5);
        address.setLongitude(-8.25);
        // GeoPoint takes longitude first here, as the expected location (-8.25, 40.5) shows. The
        // reference point sits 0.01 degrees of latitude north of the address, and 0.01 × about
        // 111.2 km gives the expected accuracy of roughly 1112 m, within 5 m.
        AndroidGeocoderResult near = AddressConverter.convert(address, new GeoPoint(-8.25f, 40.51f));
        // The subtitle joins the address lines in index order with ", ", while the display name
        // comes from the thoroughfare.
        assertEquals("1 Main St, Springfield", near.getSubtitle());
        assertEquals("Main St", near.getDisplayName());
        assertEquals(new GeoPoint(-8.25f, 40.5f), near.getLocation());
        assertEquals(SearchResult.PoiKind.ADDRESS, near.getPoiKind());
        assertEquals(Accuracy.GOOGLE, near.getAccuracy());
        assertEquals(1112f, near.accuracy, 5f);
        // Without a reference point no distance can be measured, so accuracy stays null.
        assertNull(AddressConverter.convert(address, null).accuracy);
    }

    @Test
    public void maskedArgumentsTakeDefaultsAndCrossingsCompareTheirLabel() {
        // No streets list is passed; getStreets is expected to return an empty list, not null, and
        // getName returns null even though a street and labels are given.
        HouseNumberResult house = new HouseNumberResult("h1", "Main St", "12 Main St", "12 Main St, Town", "PT-11", 5L,
                new GeoPoint(1f, 2f), null, "12");
        assertEquals(Collections.emptyList(), house.getStreets());
        assertNull(house.getName());
        assertEquals(SearchResult.PoiKind.ADDRESS, house.getPoiKind());
        assertEquals(Accuracy.HOUSE_NUMBER, house.getAccuracy());
        assertEquals("12 Main St, Town", house.getSubtitle());
        assertEquals("PT-11", house.getSecondaryInfo());
        assertEquals("Main St", house.getHouseNumberStreet());

        // The crossing keeps the streets list it was given and reports CROSSING both as accuracy
        // and as place type.
        CrossingPlace a = new CrossingPlace("c1", "A x B", "A x B", "A", Arrays.asList("A", "B"), "Town", "PT", 3L,
                new GeoPoint(1f, 2f), null, "x");
        assertEquals(Accuracy.CROSSING, a.getAccuracy());
        assertEquals(GeocodeResult.PlaceType.CROSSING, a.placeType);
        assertEquals(Arrays.asList("A", "B"), a.getStreets());
        // The two places differ only in their last argument, "x" against "y", so equality must
        // take that argument into account.
        assertNotEquals(a, new CrossingPlace("c1", "A x B", "A x B", "A", Arrays.asList("A", "B"), "Town", "PT", 3L,
                new GeoPoint(1f, 2f), null, "y"));
    }

    @Test
    public void engineSettlementMapsToASettlementResult() {
        com.sysator.cor3sdk.objects.search.result.SettlementResult engine = new com.sysator.cor3sdk.objects.search.result.SettlementResult(
                "s1", 3L, "Town", new com.sysator.cor3sdk.format.Coordinate(1f, 2f), 12.7f, "a1",
                Arrays.asList("State", "Land"), "Town\nState", "State, Land", "Town");
        // With the flag true the expected subtitle is the two-line text "Town\nState" with its
        // break shown as ", "; with false it is just "Town".
        SettlementResult titled = SettlementFactory.fromSettlement(engine, true);
        assertEquals("Town, State", titled.getSubtitle());
        assertEquals("State, Land", titled.getSecondaryInfo());
        assertEquals(Arrays.asList("State", "Land"), titled.getStreets());
        assertEquals(new GeoPoint(1f, 2f), titled.getLocation());
        assertEquals(Accuracy.CITY, titled.getAccuracy());
        assertEquals("Town", SettlementFactory.fromSettlement(engine, false).getSubtitle());
    }

    @Test
    public void enginePoiTakesWebsitesAndDescriptionFromItsDetailsButNoPhones() {
        com.sysator.cor3sdk.objects.search.result.PoiResult engine = new com.sysator.cor3sdk.objects.search.result.PoiResult(
                "p1", 1L, "Cafe", new com.sysator.cor3sdk.format.Coordinate(1f, 2f), 40f, "a1", Arrays.asList("Town"),
                "Town", "Cafe\nMain St 1", "Main St 1", "cat.cafe", null, null, null, null, null, null, null);
        // The subtitle here follows the same rule as the settlement: "Cafe\nMain St 1" becomes
        // "Cafe, Main St 1".
        PoiResult poi = PoiFactory.fromPoi(engine, true);
        assertEquals("Cafe, Main St 1", poi.getSubtitle());
        assertEquals("cat.cafe", poi.getPoiCode());
        assertEquals(Accuracy.POI, poi.getAccuracy());
        // PoiDetails reads this array by position. The expected results take the first of the two
        // descriptions, the single website and an empty phone list.
        com.sysator.cor3sdk.format.JsonArray2 details = new com.sysator.cor3sdk.format.JsonArray2(Arrays.asList(
                list("Cafe"), list("Good coffee", "Buen cafe"), list("http://cafe.test"), list("1"), "(c)",
                list("en", "es"), list("PT"), list(), list(), "engine"));
        // copyWith returns a separate PoiResult; only that detailed copy is checked for websites,
        // description and phones.
        PoiResult detailed = poi.copyWith(null, new com.sysator.cor3sdk.objects.search.result.PoiDetails(details));
        assertEquals(Collections.singletonList("http://cafe.test"), detailed.websites);
        assertEquals("Good coffee", detailed.description);
        assertEquals(Collections.emptyList(), detailed.phones);
    }

    /**
     * Wraps varargs in a JsonArray2 so the nested detail lists can be written inline.
     */
    private static com.sysator.cor3sdk.format.JsonArray2 list(Object... items) {
        return new com.sysator.cor3sdk.format.JsonArray2(Arrays.asList(items));
    }
}
