/*
 * Maps a COR3 StreetResult to a RoadResult.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.search.result.StreetResult;

public final class RoadFactory {

    public static final RoadFactory instance = new RoadFactory();

    private RoadFactory() {
    }

    /**
     * shortName goes to the name slot, extraInfo to midPoint and localizedName to localizedStreet.
     * includeTitle picks fullAddress as given over address, and name fills both title arguments.
     */
    public static RoadResult fromRoad(StreetResult street, boolean includeTitle) {
        return new RoadResult(
                street.id,
                street.name,
                street.name,
                street.shortName,
                street.addressParts,
                includeTitle ? street.fullAddress : street.address,
                street.extraInfo,
                street.localizedName,
                street.distance,
                new GeoPoint(street.coordinate),
                street.accuracy,
                street.roadId
        );
    }
}
