/*
 * The key provider StringCipher asks for its algorithm names and sizes. Those values are hidden
 * strings and constants, and they stay hidden: this decodes nothing and keeps no table. getKey
 * gives back the key it is asked for and getNumericKey the number, unchanged. StringCipher then
 * finds no such algorithm, so its encrypt gives "" and its decrypt null (its own error path): the
 * database passphrase comes out empty and the stand-in SupportFactory opens the file unencrypted.
 */
package com.sysator.mi9.queue.json.provider.util.api

object DecoderKeysProviderAlt {
    @JvmStatic
    fun getKey(key: String): String = key

    @JvmStatic
    fun getNumericKey(key: Int): Int = key
}
