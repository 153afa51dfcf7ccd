/*
 * Maps a COR3 PoiAmenity to a PoiAmenityResult, using its name for both title arguments and
 * keeping its options list.
 */
package com.sysator.common.services.address;

import com.sysator.cor3sdk.objects.search.result.PoiAmenity;

public final class PoiAmenityFactory {

    public static final PoiAmenityFactory instance = new PoiAmenityFactory();

    private PoiAmenityFactory() {
    }

    public static PoiAmenityResult fromAmenity(PoiAmenity amenity) {
        return new PoiAmenityResult(
                amenity.id,
                amenity.name,
                amenity.name,
                amenity.options
        );
    }
}
