/*
 * A settlement result from the COR3 search, fixed to type SETTLEMENT with CITY accuracy.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;

import java.util.List;

public final class SettlementResult extends GeocodeResult {
    public SettlementResult(String id, String title, String localizedTitle, String shortTitle, List<String> tags, String addressSummary, String extraInfo, Long distance, GeoPoint location, Float accuracy) {
        // Mask 4864 (0x1000|0x200|0x100) nulls localizedName and makes the POI kind ADDRESS.
        // shortTitle, tags, addressSummary and extraInfo fill the name, street, streetShort and
        // iso3166_2 slots.
        super(id, title, localizedTitle, PlaceType.SETTLEMENT, shortTitle, tags, addressSummary, extraInfo, null, distance, Accuracy.CITY, null, location, accuracy, 4864);
    }
}
