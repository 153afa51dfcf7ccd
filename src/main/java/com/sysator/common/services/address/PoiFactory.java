/*
 * Maps a COR3 Poi to a PoiResult with no category or details; withCategory or copyWith can attach
 * them later.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.search.result.PoiResult;

public final class PoiFactory {

    public static final PoiFactory instance = new PoiFactory();

    private PoiFactory() {
    }

    /**
     * name fills the three title arguments. includeTitle true uses formattedAddress with its line
     * breaks joined by ", ", or null when it is absent; otherwise the short formatted address. The
     * engine gives no accuracy; its area address is the extra line and its category id the POI
     * code.
     */
    public static com.sysator.common.services.address.PoiResult fromPoi(PoiResult poi, boolean includeTitle) {
        return new com.sysator.common.services.address.PoiResult(
                poi.id,
                poi.name,
                poi.name,
                poi.name,
                poi.areaAddress,
                includeTitle ? (poi.formattedAddress != null ? poi.formattedAddress.replace("\n", ", ") : null) : poi.formattedAddressShort,
                poi.formattedAreaAddress,
                poi.distance != null ? (long) (float) poi.distance : null,
                new GeoPoint(poi.point),
                null,
                null, // Category
                null, // Filters
                poi.categoryId
        );
    }
}
