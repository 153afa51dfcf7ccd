/*
 * Maps the numeric amenity type code to its enum, 0 to BOOLEAN and 1 to OPTIONS, and throws on any
 * other code.
 */
package com.sysator.cor3sdk.objects.search.result

object PoiAmenityTypeMapper {
    fun parseType(code: Int): PoiAmenity.AmenityType {
        return when(code) {
            0 -> PoiAmenity.AmenityType.BOOLEAN
            1 -> PoiAmenity.AmenityType.OPTIONS
            else -> throw RuntimeException("Unknown POI Amenity type $code")
        }
    }
}
