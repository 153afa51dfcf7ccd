/*
 * A result for a raw coordinate, fixed to type COORDINATE with COORDINATE accuracy.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;

import java.util.List;

public final class CoordinateResult extends GeocodeResult {

    public CoordinateResult(String id, String localizedInfo, String displayName,
                            Long distance, GeoPoint location, Float accuracy,
                            String name, List<String> street, String streetShort,
                            String iso3166_2) {
        // Mask 4864 nulls localizedName and sets the POI kind to ADDRESS; name, street,
        // streetShort and iso3166_2 pass through unchanged.
        super(id, localizedInfo, displayName, PlaceType.COORDINATE, name, street, streetShort, iso3166_2,
                null, distance, Accuracy.COORDINATE, null, location, accuracy, 4864);
    }
}
