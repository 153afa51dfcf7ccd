/*
 * Builds a CrossingPlace from a COR3 crossing, carrying its crossingInfo along with the common
 * fields.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.search.result.Crossing;

public final class CrossingFactory {

    public static final CrossingFactory instance = new CrossingFactory();

    private CrossingFactory() {
    }

    /**
     * includeTitle picks fullAddress exactly as given, with no kotlin.l.m.b step; false picks
     * address. name fills both title arguments.
     */
    public static CrossingPlace fromCrossing(Crossing crossing, boolean includeTitle) {
        return new CrossingPlace(
                crossing.id,
                crossing.name,
                crossing.name,
                crossing.shortName,
                crossing.addressParts,
                includeTitle ? crossing.fullAddress : crossing.address,
                crossing.extraInfo,
                crossing.distance,
                new GeoPoint(crossing.coordinate),
                crossing.accuracy,
                crossing.crossingInfo
        );
    }
}
