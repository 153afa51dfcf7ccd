/*
 * Ignores its argument. Returns true only when FallbackDecoder.storedValue, given the package name
 * and the current time string, gives back that same string.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.json.FallbackDecoder

internal class SignatureTokenLambda(private val variantLabel2: ConnectivityManager2) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = variantLabel2.context.run {
        val value = System.currentTimeMillis().toString()
        value == FallbackDecoder.storedValue(packageName, value)
    }
}
