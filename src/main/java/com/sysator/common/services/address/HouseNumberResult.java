/*
 * A geocode result for a single house number, with HOUSE_NUMBER accuracy, that also keeps the
 * number itself.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;

public final class HouseNumberResult extends GeocodeResult {
    @Override
    public final String getHouseNumber() {
        return this.houseNumber;
    }

    @Override
    public final String getHouseNumberStreet() {
        // The street text is localizedInfo, which HouseNumberFactory fills from the source's name.
        return localizedInfo;
    }

    public HouseNumberResult(
            String id,
            String localizedInfo,
            String displayName,
            String addressSummary,
            String extraInfo,
            Long distance,
            GeoPoint location,
            Float accuracy,
            String houseNumber
    ) {
        // Mask 4912 (0x1000|0x200|0x100|0x20|0x10) sets name and localizedName to null, street to
        // an empty list and the POI kind to ADDRESS.
        super(id, localizedInfo, displayName, PlaceType.HOUSE_NUMBER, null, null, addressSummary, extraInfo, null, distance, Accuracy.HOUSE_NUMBER, null, location, accuracy, 4912);
        this.houseNumber = houseNumber;
    }

    private final String houseNumber;
}
