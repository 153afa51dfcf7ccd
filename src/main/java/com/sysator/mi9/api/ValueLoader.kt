/*
 * Decodes the token provider's String into bytes with ApiClient's encoder; KeyParameters is built
 * from this.
 */
package com.sysator.mi9.api

internal class ValueLoader(val apiClient: ApiClient) : Function0<Any> {
    override fun invoke(): Any {
        return apiClient.encoder.decodeToBytes(apiClient.tokenProvider() as String)
    }
}
