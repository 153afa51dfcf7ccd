/*
 * Produces random eight-character tokens paired with key bytes, and provides helpers that shorten
 * strings and render bytes as text. createEncoder draws each character from a-f and 0-9 with
 * SecureRandom. filterMultiplesOfThree then keeps the bytes whose ASCII code is divisible by
 * three, so the key is two to eight bytes long. compact splits the input into single characters,
 * drops the empty edge entries that split("") yields, and keeps the first eight, so "abcdefghij"
 * becomes "abcdefgh". formatBytes applies the decoded format pattern to each byte in order and
 * concatenates the results.
 */
package com.sysator.activation.network.crypto

import com.sysator.mi9.json.provider.util.api.StringDecoder
import com.sysator.activation.network.Payload
import java.security.SecureRandom
import kotlin.random.asKotlinRandom

/**
 * Utility object for string encoding and compression operations
 */
object StringCodec {

    /**
     * Creates a random 8-character string and the key bytes derived from it
     * @return Payload containing the string and its derived key bytes
     */
    @JvmStatic
    fun createEncoder(): Payload = (('a'..'f') + ('0'..'9'))
        .toMutableList()
        .let { available ->
            val random = SecureRandom().asKotlinRandom()
            // Generate 8 random characters; the last entry of the set is never picked
            (List(8) { available[random.nextInt(available.size - 1)] })
                .joinToString("")
        }
        .let { value ->
            // Calculate derived key bytes from input string
            value to filterMultiplesOfThree(value)
        }
        .let { (value, key) -> Payload(value, key) }

    /**
     * Compresses an input string by removing empty entries and joining first 8 elements
     */
    @JvmStatic
    fun compact(input: String): String = input.split("")
        .filter { it.isNotEmpty() }
        .take(8)
        .joinToString("")

    /**
     * Formats a byte array into a concatenated string
     */
    @JvmStatic
    fun formatBytes(bytes: ByteArray): String = bytes.fold("") { acc, byte ->
        acc + String.format(
            StringDecoder.lookup("address_disambiguation"),
            byte
        )
    }

    /**
     * Helper function to transform a string into a specific byte array pattern
     * Takes bytes that are multiples of 3 from the input string; if fewer than two
     * match, the first and third bytes of the input are used instead
     */
    private fun filterMultiplesOfThree(input: String): ByteArray = input
        .toByteArray()
        .filter { byte -> byte % 3 == 0 }
        .toByteArray()
        .let { result ->
            when {
                // Qualifying characters are 0, 3, 6, 9, c and f. For example, "c3a1b2d4" keeps 99
                // and 51, while "abde1245" has none, so the fallback takes 'a' and 'd' (97, 100).
                // That fallback needs at least three input bytes.
                result.size >= 2 -> result
                else -> byteArrayOf(
                    input.toByteArray()[0],
                    input.toByteArray()[2]
                )
            }
        }

}
