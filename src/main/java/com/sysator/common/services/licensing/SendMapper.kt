/*
 * Passes a JSON object to the licensing service's addBinfo and returns its result.
 */
package com.sysator.common.services.licensing

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import org.json.JSONObject

internal class SendMapper(private val manager: LicenseManager) : Function<JSONObject, SingleSource<Boolean>> {
    override fun apply(it: JSONObject) = manager.licensingService.addBinfo(it)
}
