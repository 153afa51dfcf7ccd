/*
 * Turns a URL into an authenticated POST server request that carries the JSON body given at
 * construction.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.http.HttpMethod
import com.sysator.common.services.http.ServerRequest
import io.reactivex.functions.Function
import org.json.JSONObject

internal class PostRequestMapper(private val body: JSONObject) : Function<String, ServerRequest> {
    override fun apply(it: String) = ServerRequest
        .create(it)
        .withBody(body)
        .apply {
            method = HttpMethod.Verb.POST
            authenticated = true
        }
}
