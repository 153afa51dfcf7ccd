/*
 * An amenity entry holding its option list; only the id and the two title strings carry data.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.Accuracy;
import com.sysator.cor3sdk.objects.search.result.PoiAmenity;

import java.util.List;

public final class PoiAmenityResult extends GeocodeResult {

    public PoiAmenityResult(String id, String localizedInfo, String displayName, List<PoiAmenity.Option> poiAmenity) {
        // Mask 22512 resets every optional slot: name, streetShort, iso3166_2, localizedName,
        // distance and accuracy become null, street becomes an empty list, and the POI kind becomes
        // ADDRESS. location is passed as null.
        super(id, localizedInfo, displayName, PlaceType.POI_AMENITY, null, null, null, null, null, null, Accuracy.UNKNOWN, null, null, null, 22512);
        this.amenities = poiAmenity;
    }

    private final List<PoiAmenity.Option> amenities;

    @Override
    public final String toString() {
        return "Cor3PoiAmenity{" +
                "poiAmenity=" + getId() +
                ", title=" + title +
                '}';
    }
}
