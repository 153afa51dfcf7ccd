/*
 * Resolves the session's token through StringDecoder.lookup on every call; ApiClient's default
 * constructor uses this as the API key provider.
 */
package com.sysator.mi9.api

import com.sysator.mi9.b.states.SessionInfo
import com.sysator.mi9.json.provider.util.api.StringDecoder

internal class ArgumentKeyProvider(val config: SessionInfo) : Function0<Any> {
    override fun invoke(): Any {
        return StringDecoder.lookup(config.token)
    }
}
