/*
 * A country-level result with COUNTRY accuracy and no street name or label.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;

public final class CountryResult extends GeocodeResult {
    public CountryResult(String id, String localizedInfo, String displayName, String addressSummary, String extraInfo, Long distance, GeoPoint location, Float accuracy) {
        // Mask 4912 nulls name and localizedName, sets street to an empty list, and sets the POI
        // kind to ADDRESS.
        super(id, localizedInfo, displayName, PlaceType.COUNTRY, null, null, addressSummary, extraInfo, null, distance, Accuracy.COUNTRY, null, location, accuracy, 4912);
    }

    @Override
    public final String getStreetName() {
        return null;
    }

    @Override
    public final String getStreetLabel() {
        return null;
    }
}
