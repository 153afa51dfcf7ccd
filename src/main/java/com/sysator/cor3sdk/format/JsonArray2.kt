/*
 * Wraps a read-only list of parsed values as an array that can be read by index with typed
 * getters, iterated, and rendered as text. Typed getters go through getItem, so a bad index gives
 * null instead of throwing, and conversion is left to Cor3Values. There are two renderings: an
 * indented multi-line one used by toString, where nested Formattable items render themselves
 * deeper, and a compact single-line one where every item goes through Cor3Values.appendValue.
 */
package com.sysator.cor3sdk.format

@Suppress("MemberVisibilityCanBePrivate")
class JsonArray2(private val items: List<Any?>) : Formattable, Iterable<Any?> {

    fun toList(): List<Any?> {
        // Returns a new list, so callers can change it without touching this array.
        return ArrayList(items)
    }

    // Keeps only items that are Kotlin String instances; every other item is dropped rather than
    // converted.
    val strings: List<String>
        get() = items.mapNotNull { if (it is String) it else null }

    override fun toString(): String {
        val builder = StringBuilder()
        appendTo(builder, 0)
        return builder.toString()
    }

    override fun appendTo(builder: StringBuilder, indent: Int) {
        // Turns indent zero chars into that many spaces, e.g. indent 2 gives two spaces.
        val indentString = CharArray(indent).concatToString().replace('\u0000', ' ')
        var i = 0
        val itemsIndent = CharArray(indent + 2).concatToString().replace('\u0000', ' ')
        builder.append("\n").append(indentString).append("[ ")
        for (item in items) {
            i++
            if (item is Formattable) {
                // Nested arrays and objects are indented four more than this one and end their own
                // output with a newline.
                item.appendTo(builder, indent + 4)
            } else {
                Cor3Values.appendValue(item, builder)
            }

            // After a nested item that ended with a newline, the next text is indented to item
            // level if more items follow, else back to this array's level before the closing
            // bracket.
            if (builder[builder.length - 1] == '\n') {
                if (i < items.size) {
                    builder.append(itemsIndent)
                } else {
                    builder.append(indentString)
                }
            }
            // i counts items already written, so no comma follows the last one.
            if (i < items.size) {
                builder.append(", ")
            }
        }
        builder.append(" ]\n")
    }

    override fun appendTo(builder: StringBuilder) {
        builder.append("[")
        var i = 0
        for (item in items) {
            i++
            Cor3Values.appendValue(item, builder)
            if (i < items.size) {
                builder.append(",")
            }
        }
        builder.append("]")
    }

    fun size(): Int {
        return items.size
    }

    fun getString(index: Int): String? {
        return Cor3Values.asString(getItem(index))
    }

    fun getBoolean(index: Int): Boolean? {
        return Cor3Values.asBoolean(getItem(index))
    }

    fun getInt(index: Int): Int? {
        return Cor3Values.asInteger(getItem(index))
    }

    fun getLong(index: Int): Long? {
        return Cor3Values.asLong(getItem(index))
    }

    fun getFloat(index: Int): Float? {
        return Cor3Values.asFloat(getItem(index))
    }

    fun getArray(index: Int): JsonArray2? {
        return Cor3Values.asList(getItem(index))
    }

    fun getObject(): JsonObject2? {
        return Cor3Values.asMap(getItem(1))
    }

    fun getItem(index: Int): Any? {
        // An index below zero or at or past size gives null.
        return if (index >= 0 && index < items.size) items[index] else null
    }

    override fun iterator(): Iterator<Any?> {
        return items.iterator()
    }

    companion object ArrayFactory {
        @JvmStatic
        fun create(vararg values: Any): JsonArray2 {
            // The vararg values become the items in the same order.
            return JsonArray2(values.asList())
        }

        @JvmStatic
        fun fromStrings(list: List<String>): JsonArray2 {
            return JsonArray2(list.map { JsonString(it) })
        }
    }
}
