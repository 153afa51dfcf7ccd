/*
 * Wraps the payload array of each GetPoiDetails response in PoiDetails; fetchDetails maps its
 * responses through it.
 */
package com.sysator.cor3sdk.objects.search

import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.objects.search.result.PoiDetails

import io.reactivex.functions.Function

internal object PoiDetailsMapper : Function<JsonParser2, PoiDetails> {
    override fun apply(o: JsonParser2): PoiDetails {
        return PoiDetails(o.payloadArray!!)
    }
}
