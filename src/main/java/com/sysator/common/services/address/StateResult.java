/*
 * A state-level result with STATE accuracy. It keeps its state code and reports no street name or
 * label.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;

import java.util.List;

public final class StateResult extends GeocodeResult {
    public StateResult(String id, String title, String localizedTitle, List<String> tags, String addressSummary, String extraInfo, Long distance, GeoPoint location, Float accuracy, String code) {
        // Mask 4880 (0x1000|0x200|0x100|0x10) nulls name and localizedName and sets the POI kind
        // to ADDRESS, but keeps tags in the street slot.
        super(id, title, localizedTitle, PlaceType.STATE, null, tags, addressSummary, extraInfo, null, distance, Accuracy.STATE, null, location, accuracy, 4880);
        this.stateCode = code;
    }

    private final String stateCode;

    @Override
    public final String getStreetName() {
        return null;
    }

    @Override
    public final String getStreetLabel() {
        return null;
    }
}
