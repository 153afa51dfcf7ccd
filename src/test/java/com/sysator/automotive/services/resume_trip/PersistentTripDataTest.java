/*
 * Round-trips a saved trip through the Moshi adapter for PersistentTripData, then checks that
 * reading rejects JSON with a required key removed or with null in a non-null field. The two
 * broken inputs are made by editing the serialised text, so they depend on the exact key spelling
 * and order Moshi writes.
 */
package com.sysator.automotive.services.resume_trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.sysator.resume_trip.PersistentLocation;
import com.sysator.resume_trip.PersistentSearchResult;

import java.util.Arrays;

import org.junit.Test;

public class PersistentTripDataTest {
    private final JsonAdapter<PersistentTripData> adapter = new Moshi.Builder().build().adapter(PersistentTripData.class);

    @Test
    public void savedTripReadsBackAndRequiredKeysAreChecked() throws Exception {
        PersistentSearchResult destination = new PersistentSearchResult("7", "ext", "COR3", "YELP",
                new PersistentLocation(40.4f, -3.7f), null, 12f, "Cafe", "Gran Via", "Gran Via 1", null, "Madrid",
                Arrays.asList("+34 1"), null, null, null, null, null, null, "UNKNOWN", "cat", null, true, null, "PLACE");
        PersistentTripData trip = new PersistentTripData(destination, false, true, true);
        String json = adapter.toJson(trip);
        // Equality after reading back requires PersistentTripData and its nested values to compare
        // by content.
        assertEquals(trip, adapter.fromJson(json));
        // Removing provider together with its trailing comma keeps the JSON well formed, so the
        // failure comes from the missing key alone.
        assertThrows(JsonDataException.class, () -> adapter.fromJson(json.replace("\"provider\":\"COR3\",", "")));
        assertThrows(JsonDataException.class, () -> adapter.fromJson(json.replace("\"use_ferries\":true", "\"use_ferries\":null")));
    }
}
