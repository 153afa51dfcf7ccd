/*
 * Maps a COR3 HouseNumber to a HouseNumberResult.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.search.result.HouseNumber;

public final class HouseNumberFactory {

    public static final HouseNumberFactory instance = new HouseNumberFactory();

    private HouseNumberFactory() {
    }

    /**
     * name becomes localizedInfo, the street text, and title becomes the display name.
     * includeTitle picks fullAddress over address, both taken as given.
     */
    public static HouseNumberResult fromHouseNumber(HouseNumber number, boolean includeTitle) {
        return new HouseNumberResult(
                number.id,
                number.name,
                number.title,
                includeTitle ? number.fullAddress : number.address,
                number.extraInfo,
                number.distance,
                new GeoPoint(number.coordinate),
                number.accuracy,
                number.houseNumber
        );
    }
}
