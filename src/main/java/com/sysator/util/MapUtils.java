/*
 * Map helpers for building engine command arguments.
 */
package com.sysator.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    /** A copy of the map, in its order, without the entries whose value is null. */
    public static <K, V> Map<K, V> removeNulls(Map<K, V> map) {
        Map<K, V> copy = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                copy.put(entry.getKey(), entry.getValue());
            }
        }
        return copy;
    }
}
