/*
 * Chains a cyclic XOR with the package name and the per-byte formatter in encode, giving one
 * formatted piece per input byte; empty input yields an empty string.
 */
package com.sysator.mi9.i.model.adapter

import android.content.Context
import kotlin.experimental.xor

/**
 * XORs a string with the app's package name and formats each resulting byte.
 */
object PackageXorEncoder {
    fun encode(context: Context, input: String) = input
            .toByteArray()
            .xor(context.packageName.toByteArray())
            .toHex()

    private fun ByteArray.toHex(): String {
        return joinToString("", transform = DisambiguationFormatter)
    }

    /**
     * Key bytes repeat by index modulo key length, e.g. a 5-byte input with a 3-byte key uses key
     * bytes 0,1,2,0,1; an empty key throws ArithmeticException.
     */
    private fun ByteArray.xor(other: ByteArray): ByteArray =
            mapIndexed { byteIndex, element -> element xor other[byteIndex % other.size] }.toByteArray()
}
