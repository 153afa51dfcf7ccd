/*
 * Passes on only the parsed messages whose isTyped is false, for payload extraction.
 */
package com.sysator.cor3sdk.objects.map

import com.sysator.cor3sdk.format.JsonParser2
import io.reactivex.functions.Predicate

internal object ActiveRequestFilter : Predicate<JsonParser2> {
    override fun test(jsonParser: JsonParser2) =
        !jsonParser.isTyped
}
