/*
 * Passes only untyped messages and casts every input to JsonParser2.
 */
package com.sysator.cor3sdk.objects.navigation

import com.sysator.cor3sdk.format.JsonParser2
import io.a.d.q

internal object DistanceActiveFilter : q<Any?> {
    override fun test(p: Any?): Boolean {
        return !(p as JsonParser2).isTyped
    }
}
