/*
 * Converts between text, bytes and Base64 strings with no line breaks. encodeString reads the text as
 * UTF-8 first, encodeBytes takes raw bytes, and decodeToBytes decodes a Base64 string back to bytes.
 */
package com.sysator.mi9.model

import android.util.Base64
import com.sysator.mi9.queue.TextCodec

class Base64Codec : TextCodec {

    override fun encodeString(plainText: String): String {

        return Base64.encodeToString(plainText.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    override fun encodeBytes(bytes: ByteArray): String {

        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    override fun decodeToBytes(encodedText: String): ByteArray {

        return Base64.decode(encodedText, Base64.NO_WRAP)
    }

}
