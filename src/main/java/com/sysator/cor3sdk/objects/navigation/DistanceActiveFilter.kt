/*
 * Passes only untyped messages and casts every input to JsonParser2.
 */
package com.sysator.cor3sdk.objects.navigation

import com.sysator.cor3sdk.format.JsonParser2
import io.reactivex.functions.Predicate

internal object DistanceActiveFilter : Predicate<Any> {
    override fun test(p: Any): Boolean {
        return !(p as JsonParser2).isTyped
    }
}
