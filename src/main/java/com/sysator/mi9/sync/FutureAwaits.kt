/*
 * Kotlin entry to FutureAwait: suspends until the ListenableFuture (a WorkManager Operation result
 * or query) completes and gives its value.
 */
package com.sysator.mi9.sync

import com.google.common.util.concurrent.ListenableFuture
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun <T> ListenableFuture<T>.await(): T =
    suspendCoroutineUninterceptedOrReturn<T> { FutureAwait.await(this, it) }
