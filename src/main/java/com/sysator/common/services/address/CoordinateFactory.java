/*
 * Maps a COR3 coordinate to a CoordinateResult whose display name is the formatted coordinate, not
 * the source name.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.search.result.Cor3Coordinate;

public final class CoordinateFactory {

    public static final CoordinateFactory instance = new CoordinateFactory();

    private CoordinateFactory() {
    }

    /**
     * Two GeoPoints are built from the same coordinate: one formatted for display, one stored.
     * name becomes localizedInfo and shortName the name slot. includeTitle picks fullAddress
     * through kotlin.l.m.b, or null, and otherwise address.
     */
    public static CoordinateResult fromCoordinate(Cor3Coordinate coordinate, boolean includeTitle) {
        return new CoordinateResult(
                coordinate.id,
                coordinate.name,
                new GeoPoint(coordinate.coordinate).formatCoordinates(),
                coordinate.distance,
                new GeoPoint(coordinate.coordinate),
                coordinate.accuracy,
                coordinate.shortName,
                coordinate.addressParts,
                includeTitle ? (coordinate.fullAddress != null ? kotlin.l.m.b(coordinate.fullAddress, "\n", ", ") : null) : coordinate.address,
                coordinate.extraInfo
        );
    }
}
