/*
 * Maps a COR3 PostalCodeResult to a ZipCodeResult, with the same field mapping as
 * SettlementFactory.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.search.result.PostalCodeResult;

import java.util.List;

public final class ZipCodeFactory {

    public static final ZipCodeFactory instance = new ZipCodeFactory();

    private ZipCodeFactory() {
    }

    /**
     * includeTitle true with a null formattedAddress gives a null summary, not formattedAddressShort; includeTitle
     * false uses formattedAddressShort.
     */
    public static ZipCodeResult fromZipCode(PostalCodeResult zipCode, boolean includeTitle) {
        return new ZipCodeResult(
                zipCode.id,
                zipCode.name,
                zipCode.name,
                zipCode.name,
                (List<String>) (List<?>) zipCode.areaAddress,
                includeTitle ? (zipCode.formattedAddress != null ? zipCode.formattedAddress.replace("\n", ", ") : null) : zipCode.formattedAddressShort,
                zipCode.formattedAreaAddress,
                zipCode.distance != null ? (long) (float) zipCode.distance : null,
                new GeoPoint(zipCode.point),
                null
        );
    }
}
