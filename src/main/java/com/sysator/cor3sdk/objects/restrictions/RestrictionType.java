/*
 * Restriction categories; RestrictionReader maps each one to its own JSON key, so a new constant
 * also needs a key there.
 */
package com.sysator.cor3sdk.objects.restrictions;

public enum RestrictionType {
    TOLLS,

    MOTORWAYS,

    FERRIES,

    UNPAVED,

    FREEWAYS,

    TUNNELS,

    SMALL_ROADS,

    COUNTRY_CROSSING,

    U_TURNS,

    HEIGHT,

    MAX_AXEL_COUNT,

    WIDTH,

    PROPANE_SIZE,

    PROPANE_COUNT,

    NO_RV,

    NO_TRUCK,

    WEIGHT,

    TRAILER_LENGTH,

    NUM_TRAILERS,

    TRAILER_102,

    HAZMAT,
}
