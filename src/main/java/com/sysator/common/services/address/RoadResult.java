/*
 * A street result with STREET accuracy that also keeps a numeric road id. Its street name and
 * label come from the id and the localized name.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;

import java.util.List;

public final class RoadResult extends GeocodeResult {

    private final Long roadId;

    public RoadResult(
            String id,
            String localizedInfo,
            String displayName,
            String iso3166_2,
            List<String> street,
            String streetShort,
            String midPoint,
            String localizedStreet,
            Long distance,
            GeoPoint location,
            Float accuracy,
            Long roadId
    ) {
        // Mask 4608 (0x1000|0x200) only sets the POI kind to ADDRESS, so localizedStreet survives
        // as localizedName. The iso3166_2 argument fills the name slot, and midPoint fills the
        // iso3166_2 slot.
        super(id, localizedInfo, displayName, PlaceType.ROAD, iso3166_2, street, streetShort, midPoint, localizedStreet, distance, Accuracy.STREET, null, location, accuracy, 4608);
        this.roadId = roadId;
    }

    private boolean isNameBlank() {
        // localizedInfo must not be null, or length() throws.
        return localizedInfo.length() == 0;
    }

    @Override
    public final String getStreetName() {
        if (isNameBlank()) {
            return null;
        }
        // Returns the id, not a name, whenever localizedInfo is non-empty.
        return getId();
    }

    @Override
    public final String getStreetLabel() {
        // A non-null localizedName wins even when localizedInfo is empty; otherwise the same rule
        // as getStreetName applies.
        if (localizedName != null) {
            return localizedName;
        }
        if (isNameBlank()) {
            return null;
        }
        return getId();
    }
}
