/*
 * Turns one byte into text with a format string fetched on every call, and is the per-byte
 * transform PackageXorEncoder uses.
 */
package com.sysator.mi9.i.model.adapter

import com.sysator.mi9.json.provider.util.api.StringDecoder

/**
 * Formats a single byte with the format string looked up under "address_disambiguation".
 */
internal object DisambiguationFormatter : (Byte) -> String {
    override fun invoke(byteValue: Byte): String {
        return StringDecoder.lookup("address_disambiguation").format(byteValue)
    }
}
