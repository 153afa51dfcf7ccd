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
     * name fills both title arguments. includeTitle true uses fullAddress through kotlin.l.m.b, or
     * null when it is absent; otherwise address.
     */
    public static CountryResult fromCountry(com.sysator.cor3sdk.objects.search.result.CountryResult country, boolean includeTitle) {
        return new CountryResult(
                country.id,
                country.name,
                country.name,
                includeTitle ? (country.fullAddress != null ? kotlin.l.m.b(country.fullAddress, "\n", ", ") : null) : country.address,
                country.extraInfo,
                country.distance,
                new GeoPoint(country.coordinate),
                country.accuracy
        );
    }
}
