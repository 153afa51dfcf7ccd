/*
 * Parses comma-separated text into a list of Longs; a non-numeric piece throws.
 */
package com.sysator.mi9.l.scanner

object LongListParser {

    @JvmStatic
    fun parseLongList(input: String): List<Long> {
        return input.split(',').map { it.toLong() }
    }
}
