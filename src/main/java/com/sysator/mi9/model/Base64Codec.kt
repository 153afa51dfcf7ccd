/*
 * Converts between text, bytes and Base64 strings with no line breaks. encode reads the text as
 * UTF-8 first, encodeBytes takes raw bytes, and build decodes a Base64 string back to bytes.
 */
package com.sysator.mi9.model

import android.util.Base64
import com.sysator.mi9.queue.TextCodec

class Base64Codec : TextCodec {

    override fun encode(plainText: String): String {

        return Base64.encodeToString(plainText.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    override fun encodeBytes(bytes: ByteArray): String {

        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    override fun build(encodedText: String): ByteArray {

        return Base64.decode(encodedText, Base64.NO_WRAP)
    }

}
