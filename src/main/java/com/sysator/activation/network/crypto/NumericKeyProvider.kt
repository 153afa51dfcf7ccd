/*
 * Returns a value decoded by numeric id as Any?, so callers must cast it.
 */
package com.sysator.activation.network.crypto

import com.sysator.mi9.json.provider.util.api.StringDecoder

internal object NumericKeyProvider : () -> Any? {
    override fun invoke(): Any? = StringDecoder.decodeById(7237)
}
