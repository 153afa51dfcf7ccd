/*
 * Wraps a string-keyed map of parsed values as an object with typed getters and two text
 * renderings. Every getter looks up the raw value with get and hands it to Cor3Values for
 * conversion, returning null, or the given fallback, when the key is missing or the value does not
 * convert. toString gives an indented multi-line form where nested Formattable values render four
 * columns deeper; the single-argument appendTo gives a compact {key:value,...} form with keys
 * written as they are.
 */
package com.sysator.cor3sdk.format

@Suppress("MemberVisibilityCanBePrivate")
class JsonObject2(private val entries: Map<String, Any?>) : Formattable {
    /**
     * Taken from the map when the object is built.
     */
    val keys: Set<String>

    private val size: Int

    init {
        keys = entries.keys
        size = entries.size
    }

    override fun toString(): String {
        val builder = StringBuilder()
        appendTo(builder, 0)
        return builder.toString()
    }

    override fun appendTo(builder: StringBuilder, indent: Int) {
        var i = 0
        val indentString = CharArray(indent).concatToString().replace('\u0000', ' ')
        val itemsIndent = CharArray(indent + 2).concatToString().replace('\u0000', ' ')
        // The opening brace is followed by a newline and the indent for the first entry.
        builder.append("\n").append(indentString).append("{\n").append(itemsIndent)

        for ((key, value) in entries) {
            i++
            builder.append(key).append(" : ")
            if (value is Formattable) {
                value.appendTo(builder, indent + 4)
            } else {
                Cor3Values.appendValue(value, builder)
            }

            if (i < entries.size) {
                // A nested value that ended in a newline gets the item indent first, so the comma
                // starts its own indented line.
                if (builder[builder.length - 1] == '\n') {
                    builder.append(itemsIndent)
                }
                builder.append(",\n").append(itemsIndent)
            }
        }
        builder.append("\n").append(indentString).append("}\n")
    }

    override fun appendTo(builder: StringBuilder) {
        builder.append("{")
        var i = 0
        for ((key, value) in entries) {
            i++
            builder.append(key).append(":")
            Cor3Values.appendValue(value, builder)

            if (i < entries.size) {
                builder.append(",")
            }
        }
        builder.append("}")
    }

    fun getString(key: String): String? {
        return Cor3Values.asString(get(key))
    }

    fun getStringOr(key: String, fallback: String): String {
        return Cor3Values.asString(get(key)) ?: fallback
    }

    fun getBoolean(key: String): Boolean? {
        return Cor3Values.asBoolean(get(key))
    }

    fun getIntOr(key: String, fallback: Int): Int {
        // Converts with Cor3Values.asId, not asInteger as getInt does.
        return Cor3Values.asId(get(key)) ?: fallback
    }

    fun getInt(key: String): Int? {
        return Cor3Values.asInteger(get(key))
    }

    fun getInt(key: String, fallback: Int): Int {
        return Cor3Values.asInteger(get(key)) ?: fallback
    }

    fun getFloat(key: String): Float? {
        return Cor3Values.asFloat(get(key))
    }

    fun getPositiveFloat(key: String): Float? {
        val value = Cor3Values.asFloat(get(key))
        // Zero is accepted; only negative values and values that do not convert give null.
        return if (value != null && value >= 0) value else null
    }

    fun getLong(key: String): Long? {
        return Cor3Values.asLong(get(key))
    }

    fun getLong(key: String, fallback: Long): Long {
        return Cor3Values.asLong(get(key)) ?: fallback
    }

    fun getBooleanValue(key: String): Boolean {
        return Cor3Values.asBoolean(get(key)) ?: false
    }

    fun getArray(key: String): JsonArray2? {
        return Cor3Values.asList(get(key))
    }

    fun getObject(key: String): JsonObject2? {
        return Cor3Values.asMap(get(key))
    }

    fun get(key: String): Any? {
        return entries[key]
    }

    /**
     * Accepts a Coordinate stored directly or a three-item array whose first item is the string C
     * followed by x and y, e.g. [C, 1.5, 2.5] becomes a Coordinate at 1.5, 2.5; any other shape
     * gives null.
     */
    fun getPoint(key: String): Coordinate? {
        val value = get(key)
        return if (value is Coordinate) {
            value
        } else {
            val array = Cor3Values.asList(value)
            if (array != null && array.size() == 3) {
                if ("C" != array.getString(0)) {
                    return null
                }
                val x = array.getFloat(1)
                val y = array.getFloat(2)
                if (x != null && y != null) Coordinate(x, y) else null
            } else {
                null
            }
        }
    }

    companion object ObjectFactory {

        @JvmStatic
        fun fromMap(map: Map<String, Any?>): JsonObject2 {
            // Entries with null values are left out, so get on such a key returns null as if it
            // were missing.
            val filtered = HashMap<String, Any?>(map.size)
            for ((key, value) in map) {
                if (value != null) {
                    filtered[key] = value
                }
            }
            return JsonObject2(filtered)
        }
    }
}
