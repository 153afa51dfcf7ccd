/*
 * Maps a COR3 coordinate to a CoordinateResult whose display name is the formatted coordinate, not
 * the source name.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;

import java.util.List;

public final class CoordinateFactory {

    public static final CoordinateFactory instance = new CoordinateFactory();

    private CoordinateFactory() {
    }

    /**
     * Two GeoPoints are built from the same coordinate: one formatted for display, one stored.
     * name becomes localizedInfo and the name slot. includeTitle picks formattedAddress
     * with its line breaks joined by ", ", or null, and otherwise formattedAddressShort.
     */
    public static CoordinateResult fromCoordinate(com.sysator.cor3sdk.objects.search.result.CoordinateResult coordinate, boolean includeTitle) {
        return new CoordinateResult(
                coordinate.id,
                coordinate.name,
                new GeoPoint(coordinate.point).formatCoordinates(),
                coordinate.distance != null ? (long) (float) coordinate.distance : null,
                new GeoPoint(coordinate.point),
                null,
                coordinate.name,
                (List<String>) (List<?>) coordinate.areaAddress,
                includeTitle ? (coordinate.formattedAddress != null ? coordinate.formattedAddress.replace("\n", ", ") : null) : coordinate.formattedAddressShort,
                coordinate.formattedAreaAddress
        );
    }
}
