/*
 * Map extensions for engine command arguments and results: a map as an engine dictionary, and
 * several maps merged into one.
 */
package com.sysator.util

import com.sysator.cor3sdk.format.JsonObject2

/** The map as an engine dictionary; null values are left out, as the engine takes no nulls. */
fun Map<String, Any?>.toJson(): JsonObject2 = JsonObject2.fromMap(this)

/** All keys of the maps; a key found in several maps gets its values combined with combine. */
fun <K, V> List<Map<K, V>>.mergeMaps(combine: (V, V) -> V): Map<K, V> {
    val merged = LinkedHashMap<K, V>()
    for (map in this) for ((key, value) in map) merged[key] = merged[key]?.let { combine(it, value) } ?: value
    return merged
}
