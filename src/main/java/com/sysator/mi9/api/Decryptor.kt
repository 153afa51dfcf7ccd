/*
 * Reverses the request encoding for a response body: it decodes the text into bytes, transforms
 * them with the request's key and that key's algorithm, gunzips them and returns UTF-8 text. It
 * must be given the EncryptionConfig of the same request, because sendRequest generates a new key
 * for each call.
 */
package com.sysator.mi9.api

import com.sysator.activation.network.crypto.CipherUtils
import com.sysator.activation.network.crypto.EncryptionConfig
import com.sysator.mi9.queue.GzipUtils

internal class Decryptor(val encryption: EncryptionConfig, val apiClient: ApiClient) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        val text = value as String
        val codec = apiClient.encoder
        val key = encryption.key
        val algorithm = encryption.key.algorithm
        return GzipUtils.decompress(
            CipherUtils.transform(2, key, codec.decodeToBytes(text), algorithm)
        ).decodeToString()
    }
}
