/*
 * Builds a PoiAmenity from a positional array: slot 0 holds the name, slot 1 the type code and
 * slot 2 the option entries.
 */
package com.sysator.cor3sdk.objects.search.result

import com.sysator.cor3sdk.format.JsonArray2

object PoiAmenityFactory {
    @JvmStatic
    fun parse(id: String?, array: JsonArray2): PoiAmenity {
        // Each slot-2 element is cast to an array of id then name, and any other element makes the
        // cast throw.
        return PoiAmenity(
            id,
            array.getString(0),
            PoiAmenityTypeMapper.parseType(array.getInt(1)!!),
            array.getArray(2)!!
                .map { o ->
                    (o as JsonArray2).let { a ->
                        PoiAmenity.Option(
                            a.getString(0),
                            a.getString(1)
                        )
                    }
                }
        )
    }
}
