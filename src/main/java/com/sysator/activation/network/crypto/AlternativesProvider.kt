/*
 * Exposes the decoded alternatives string as a function value, decoded again on every call.
 */
package com.sysator.activation.network.crypto

import com.sysator.mi9.json.provider.util.api.StringDecoder

internal object AlternativesProvider : () -> String {
    override fun invoke(): String = StringDecoder.lookup("alternatives")
}
