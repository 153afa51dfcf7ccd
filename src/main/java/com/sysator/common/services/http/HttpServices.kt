/*
 * Exposes an HTTP method service and a sync service over the configured OkHttp client. Both are
 * created on first access and share that single client.
 */
package com.sysator.common.services.http

import com.sysator.common.services.AppServices

class HttpServices(appServices: AppServices, config: HttpConfig) : HttpServicesApi {
    override val httpMethod by lazy { HttpMethodImpl(appServices, client) }
    override val syncService by lazy { SyncServiceImpl(appServices, client) }

    val client = config.okHttpClient
}
