/*
 * A POI category node with selectable and expandable flags. It is built with the same 22512 mask
 * as amenities, so it has no location, distance or address text.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.Accuracy;

public final class PoiCategoryResult extends GeocodeResult {

    /**
     * Both flags are copied from the source category and are fixed after construction.
     */
    public final boolean expandable;
    public final boolean selectable;

    public PoiCategoryResult(String id, String localizedInfo, String displayName, boolean selectable, boolean expandable) {
        super(id, localizedInfo, displayName, PlaceType.POI_CATEGORY, null, null, null, null, null, null, Accuracy.UNKNOWN, null, null, null, 22512);
        this.selectable = selectable;
        this.expandable = expandable;
    }

    @Override
    public final String toString() {
        return "Cor3PoiCategory{" +
                "poiCategory=" + getId() +
                ", title:" + title +
                '}';
    }
}
