/*
 * Reads the raw resource chosen by ConfigLoader.version fully into memory and returns it
 * gzip-compressed.
 */
package com.sysator.mi9.appresources

import com.sysator.mi9.queue.GzipCodec

internal object RawResourceLoader : () -> ByteArray {
    override fun invoke(): ByteArray =
        GzipCodec.compress(AppHolder.requireContext().resources.openRawResource(ConfigLoader.version).use { s -> s.readBytes() })
}
