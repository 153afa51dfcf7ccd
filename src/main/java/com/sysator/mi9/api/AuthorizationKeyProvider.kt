/*
 * Supplies a fixed StringDecoder.lookup value, which ApiClient's default constructor uses as the
 * version in each request path.
 */
package com.sysator.mi9.api

import com.sysator.mi9.json.provider.util.api.StringDecoder

internal object AuthorizationKeyProvider : Function0<Any> {
    override fun invoke(): Any {
        return StringDecoder.lookup(("authorization"))
    }
}
