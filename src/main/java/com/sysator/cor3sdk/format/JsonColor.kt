/*
 * Holds a packed ARGB colour int and writes it as #RRGGBBAA text, with alpha last, the same layout
 * the parser reads for nine-character colour tokens.
 */
package com.sysator.cor3sdk.format

import android.graphics.Color

class JsonColor(@JvmField val value: Int) : Formattable {

    override fun appendTo(builder: StringBuilder, indent: Int) {
        this.appendTo(builder)
    }

    override fun appendTo(builder: StringBuilder) {
        builder.append(this.toString())
    }

    override fun toString(): String {
        // For example value 0x80FF0000 prints as #FF000080.
        return String.format(
            "#%02X%02X%02X%02X", Color.red(value), Color.green(value),
            Color.blue(value), Color.alpha(value)
        )
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is JsonColor && value == other.value
    }

    override fun hashCode(): Int {
        return value
    }
}
