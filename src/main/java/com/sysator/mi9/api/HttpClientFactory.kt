/*
 * Builds ApiClient's shared OkHttpClient, once, through its lazy. It adds a
 * MotorwayHeaderInterceptor carrying the API key string and sets the read, write and connect
 * timeouts in milliseconds from three session fields. It then passes the builder through
 * configureBuilder, whose result must still be a Builder, and builds the client.
 */
package com.sysator.mi9.api

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal class HttpClientFactory(val apiClient: ApiClient) : Function0<Any> {
    override fun invoke(): Any {
        val it = OkHttpClient().newBuilder()
        it.addInterceptor(MotorwayHeaderInterceptor(apiClient.apiKeyProvider() as String))
        it.readTimeout(
            apiClient.config.createdAt,
            TimeUnit.MILLISECONDS,
        )
        it.writeTimeout(
            apiClient.config.expiresAt,
            TimeUnit.MILLISECONDS,
        )
        it.connectTimeout(
            apiClient.config.refreshedAt,
            TimeUnit.MILLISECONDS,
        )
        return (apiClient.configureBuilder(it) as OkHttpClient.Builder).build()
    }
}
