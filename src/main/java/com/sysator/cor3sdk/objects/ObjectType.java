/*
 * Lists the kinds of cor3 object, each tagged with a one-character code, and keeps a shared map
 * from code back to constant for decoding.
 */
package com.sysator.cor3sdk.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public enum ObjectType {
    NONE('N'),
    ROAD('R'),
    SETTLEMENT('L'),
    AREA('A'),
    COUNTRY('C'),
    STATE('S'),
    HOUSE_NUMBER('H'),
    POSTAL_CODE('Z'),
    POI('P'),
    APT_GENERIC('G'),
    POI_CATEGORY('T'),
    USER_POI('U'),
    CROSSING('X'),
    EDGE('E'),
    ROUTE('?'),
    ROUTE_INSTRUCTION('I'),
    COORDINATE('W'),
    MAP_FILE('F'),
    SIGNPOST('O'),
    INDEX('b'),
    INDEX_CATEGORY('c'),
    INDEX_ITEM('B'),
    WARNING('Y'),
    DISTANCE_MARKER('D'),
    JUNCTION_VIEW('J'),
    POI_AMENITY('M'),
    TRAIL('K'),
    DEBUG_LAYER('d'),
    NODE('Q');

    public static final Companion Companion = new Companion();
    private static final Map<Character, ObjectType> byCode;
    /**
     * Codes are case-sensitive: 'b', 'c' and 'd' are INDEX, INDEX_CATEGORY and DEBUG_LAYER, while
     * 'B' and 'C' are INDEX_ITEM and COUNTRY.
     */
    public final char code;

    // lookup table from type code to type
    static {
        // Every constant contributes one entry keyed by its code. The listed codes are all
        // distinct, so each code maps to exactly one constant.
        final ObjectType[] types = values();
        final Collection collection = new ArrayList<>(types.length);
        for (final ObjectType type : types) {
            collection.add(TuplesKt.to(type.code, type));
        }
        byCode = MapsKt.toMap((Iterable) collection);
    }

    ObjectType(final char code) {
        this.code = code;
    }

    /**
     * Returns the one map built when the class loads; a character not listed above has no entry.
     */
    public static final Map<Character, ObjectType> getByCode() {
        return byCode;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
