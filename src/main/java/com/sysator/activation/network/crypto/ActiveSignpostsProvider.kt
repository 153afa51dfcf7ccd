/*
 * Exposes the decoded active_signposts string as a function value, decoded again on every call.
 */
package com.sysator.activation.network.crypto

import com.sysator.mi9.json.provider.util.api.StringDecoder

internal object ActiveSignpostsProvider : () -> String {
    override fun invoke(): String = StringDecoder.lookup("active_signposts")
}
