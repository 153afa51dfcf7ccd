/*
 * Calls handleRequest with null; the cast gives the null a type, so the call binds to a
 * ResolveRequest? parameter.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.engine.api.client.request.model.ResolveRequest

internal class ResolveContinuation(private val repository: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE")
suspend fun invokeSuspend() = repository.handleRequest(null as ResolveRequest?)
}
