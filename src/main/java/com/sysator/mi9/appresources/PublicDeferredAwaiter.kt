/*
 * Suspends until the Deferred completes, returning its result or rethrowing its failure.
 */
package com.sysator.mi9.appresources

import kotlinx.coroutines.Deferred

suspend fun publicDeferredAwaiter(d: Deferred<Any?>) = d.await()
