/*
 * Supplies a fixed value resolved through StringDecoder.lookup; ApiClient's default constructor
 * uses it as the token provider.
 */
package com.sysator.mi9.api

import com.sysator.mi9.json.provider.util.api.StringDecoder

internal object AutoNavigateKeyProvider : Function0<Any> {
    override fun invoke(): Any {
        return StringDecoder.lookup(("auto_navigate_status"))
    }
}
