/*
 * Maps a COR3 Poi to a PoiResult with no category or details; withCategory or copyWith can attach
 * them later.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.search.result.Poi;
import com.sysator.utils.text.StringUtils;

public final class PoiFactory {

    public static final PoiFactory instance = new PoiFactory();

    private PoiFactory() {
    }

    /**
     * The summary is chosen in three steps. With includeTitle and a non-blank formattedAddress,
     * that string is used. With includeTitle otherwise, it is fullAddress passed to kotlin.l.m.b
     * with "\n" and ", ", or null. Without includeTitle, it is address. For example, includeTitle
     * true with a formattedAddress of only spaces falls to fullAddress.
     */
    public static PoiResult fromPoi(Poi poi, boolean includeTitle) {
        return new PoiResult(
                poi.id,
                poi.name,
                poi.name,
                poi.shortName,
                poi.addressParts,
                includeTitle && StringUtils.isNotBlank((CharSequence) poi.formattedAddress) ? poi.formattedAddress
                        : includeTitle ? (poi.fullAddress != null ? kotlin.l.m.b(poi.fullAddress, "\n", ", ") : null) : poi.address,
                poi.extraInfo,
                poi.distance,
                new GeoPoint(poi.coordinate),
                poi.accuracy,
                null, // Category
                null, // Filters
                poi.poiCode
        );
    }
}
