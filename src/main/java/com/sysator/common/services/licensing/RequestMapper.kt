/*
 * For a JSON body, takes the manager's files URL and maps it, through PostRequestMapper, into a
 * POST request carrying that body.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.http.ServerRequest
import io.a.ab
import io.reactivex.functions.Function
import org.json.JSONObject

internal class RequestMapper(private val manager: LicenseManager) : Function<JSONObject, ab<ServerRequest>> {
    override fun apply(it: JSONObject) = b.a.a.a.d_2.a(manager.urlProvider.filesUrl())
        .d(PostRequestMapper(it))
}
