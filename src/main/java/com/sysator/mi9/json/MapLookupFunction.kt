/*
 * Adapts a string map to a function; keys that are absent give null.
 */
package com.sysator.mi9.json

internal class MapLookupFunction(
    private val map: Map<String, String>
) : (String) -> String? {
    override fun invoke(key: String): String? = map[key]
}
