/*
 * For a JSON body, takes the manager's files URL and maps it, through PostRequestMapper, into a
 * POST request carrying that body.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.http.ServerRequest
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import org.json.JSONObject

internal class RequestMapper(private val manager: LicenseManager) : Function<JSONObject, SingleSource<ServerRequest>> {
    override fun apply(it: JSONObject) = RxJavaInterop.toV2Single(manager.urlProvider.filesUrl())
        .map(PostRequestMapper(it))
}
