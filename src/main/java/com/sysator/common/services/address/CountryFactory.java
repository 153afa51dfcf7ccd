/*
 * Maps a COR3 CountryResult to the app's CountryResult.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;

public final class CountryFactory {

    public static final CountryFactory instance = new CountryFactory();

    private CountryFactory() {
    }

    /**
     * name fills both title arguments. includeTitle true uses formattedAddress with its line breaks
     * joined by ", ", or null when it is absent; otherwise the short formatted address. The engine
     * gives no accuracy, and its area address is the extra line.
     */
    public static CountryResult fromCountry(com.sysator.cor3sdk.objects.search.result.CountryResult country, boolean includeTitle) {
        return new CountryResult(
                country.id,
                country.name,
                country.name,
                includeTitle ? (country.formattedAddress != null ? country.formattedAddress.replace("\n", ", ") : null) : country.formattedAddressShort,
                country.formattedAreaAddress,
                country.distance != null ? (long) (float) country.distance : null,
                new GeoPoint(country.point),
                null
        );
    }
}
