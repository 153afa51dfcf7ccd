/*
 * Holds a string value that renders as its bare text, with no quotes or escaping added, and equals
 * any other JsonString with the same text.
 */
package com.sysator.cor3sdk.format

class JsonString(@JvmField val value: String) : Formattable {

    override fun toString(): String {
        return value
    }

    override fun appendTo(builder: StringBuilder, indent: Int) {
        this.appendTo(builder)
    }

    override fun appendTo(builder: StringBuilder) {
        builder.append(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is JsonString && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
