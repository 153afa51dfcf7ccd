/*
 * Exposes the decoded always_safe_mode string as a function value, decoded on every call.
 */
package com.sysator.activation.network.crypto

import com.sysator.mi9.json.provider.util.api.StringDecoder

internal object AlwaysSafeModeProvider : () -> String {
    override fun invoke(): String = StringDecoder.lookup("always_safe_mode")
}
