/*
 * Accepts only untyped messages; any input that is not a JsonParser2 throws on the cast.
 */
package com.sysator.cor3sdk.objects.poi

import com.sysator.cor3sdk.format.JsonParser2
import io.reactivex.functions.Predicate

internal object PoisStatsActiveFilter : Predicate<Any> {
    override fun test(p: Any): Boolean {
        return !(p as JsonParser2).isTyped
    }
}
