/*
 * Maps a COR3 PostalCodeResult to a ZipCodeResult, with the same field mapping as
 * SettlementFactory.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.search.result.PostalCodeResult;

public final class ZipCodeFactory {

    public static final ZipCodeFactory instance = new ZipCodeFactory();

    private ZipCodeFactory() {
    }

    /**
     * includeTitle true with a null fullAddress gives a null summary, not address; includeTitle
     * false uses address.
     */
    public static ZipCodeResult fromZipCode(PostalCodeResult zipCode, boolean includeTitle) {
        return new ZipCodeResult(
                zipCode.id,
                zipCode.name,
                zipCode.name,
                zipCode.shortName,
                zipCode.addressParts,
                includeTitle ? (zipCode.fullAddress != null ? kotlin.l.m.b(zipCode.fullAddress, "\n", ", ") : null) : zipCode.address,
                zipCode.extraInfo,
                zipCode.distance,
                new GeoPoint(zipCode.coordinate),
                zipCode.accuracy
        );
    }
}
