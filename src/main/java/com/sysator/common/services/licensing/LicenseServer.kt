/*
 * The licence server client: fetches this device's licences (the purchases answer since the given
 * licence revision) at the URL the web API directory names for them.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.http.HttpClientProvider
import com.sysator.common.services.http.ServerRequest
import com.sysator.common.services.webapi.WebApi
import org.json.JSONObject

class LicenseServer(private val webApi: WebApi, internal val http: HttpClientProvider) {
    fun fetchLicenses(revision: Long): rx.Single<JSONObject> =
            webApi.purchases(revision).flatMap { url -> http.get().send(ServerRequest.create(url)) }
}
