/*
 * Exposes the decoded alternative_estimated_delay string as a function value, decoded on every
 * call.
 */
package com.sysator.activation.network.crypto

import com.sysator.mi9.json.provider.util.api.StringDecoder

internal object AlternativeDelayProvider : () -> String {
    override fun invoke(): String = StringDecoder.lookup("alternative_estimated_delay")
}
