/*
 * Turns a JSON object of restriction values into a map keyed by RestrictionType. readRestrictions
 * walks every RestrictionType, asks getRestrictionKey for that type's lower-case JSON key, reads
 * the key as a Float, and keeps only the types whose key yields a value.
 */
package com.sysator.cor3sdk.objects.restrictions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.sysator.cor3sdk.format.JsonObject2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RestrictionReader {
    /**
     * Every constant needs its own case. A constant added to RestrictionType without one falls to
     * default and throws NoWhenBranchMatchedException, and since readRestrictions visits all
     * constants, it would then fail for every input.
     */
    private static String getRestrictionKey(RestrictionType receiver) {
        switch (receiver) {
            case TOLLS:
                return "tolls";
            case MOTORWAYS:
                return "motorways";
            case FERRIES:
                return "ferries";
            case UNPAVED:
                return "unpaved";
            case FREEWAYS:
                return "freeways";
            case TUNNELS:
                return "tunnels";
            case SMALL_ROADS:
                return "smallroads";
            case COUNTRY_CROSSING:
                return "countrycrossing";
            case U_TURNS:
                return "uturns";
            case HEIGHT:
                return "height";
            case MAX_AXEL_COUNT:
                return "maxaxlecount";
            case WIDTH:
                return "width";
            case PROPANE_SIZE:
                return "propanesize";
            case PROPANE_COUNT:
                return "propanecount";
            case NO_RV:
                return "norv";
            case NO_TRUCK:
                return "notruck";
            case WEIGHT:
                return "weight";
            case TRAILER_LENGTH:
                return "trailerlength";
            case NUM_TRAILERS:
                return "numtrailers";
            case TRAILER_102:
                return "trailer102";
            case HAZMAT:
                return "hazmat";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @SuppressWarnings("unused")
    public static final Map<RestrictionType, Float> readRestrictions(JsonObject2 jsonObject2) {
        // values() is in declaration order, so pairs are collected from TOLLS through HAZMAT. Each
        // type appears once, so toMap never sees a duplicate key.
        RestrictionType[] types = RestrictionType.values();
        List<Pair<RestrictionType, Float>> pairs = new ArrayList<>();
        for (RestrictionType type : types) {
            Float value = jsonObject2.getFloat(getRestrictionKey(type));
            Pair<RestrictionType, Float> pair;
            // A missing key gives null, and the type is left out rather than mapped to zero; for
            // an object holding only height 4.0 and width 2.5, the map is {HEIGHT=4.0, WIDTH=2.5}.
            if (value != null) {
                pair = TuplesKt.to(type, value.floatValue());
            } else {
                pair = null;
            }
            if (pair != null) {
                pairs.add(pair);
            }
        }
        // With no matching keys the list is empty, and an empty map is returned rather than null.
        return MapsKt.toMap(pairs);
    }

}
