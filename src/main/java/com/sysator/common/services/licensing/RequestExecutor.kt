/*
 * Sends a server request through the manager's HTTP client and returns the JSON response it
 * yields.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.http.ServerRequest
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import org.json.JSONObject

internal class RequestExecutor(private val manager: LicenseManager) : Function<ServerRequest, SingleSource<JSONObject>> {
    override fun apply(it: ServerRequest) = RxJavaInterop.toV2Single(manager.licenseServer.http.get()
        .send(it))
}
