/*
 * Wraps StringDecoder.lookup as a function from a name to its result.
 */
package com.sysator.mi9.json

import com.sysator.mi9.json.provider.util.api.StringDecoder

object NameResolverFunction : (String) -> Any? {
    override fun invoke(name: String): Any? = StringDecoder.lookup(name)
}
