/*
 * Maps each parsed message to its payload object, which may be null.
 */
package com.sysator.cor3sdk.objects.map

import com.sysator.cor3sdk.format.JsonParser2
import io.reactivex.functions.Function

internal object ResultExtractor : Function<JsonParser2, Any> {
    override fun apply(jsonParser: JsonParser2) =
        jsonParser.payloadObject!!
}
