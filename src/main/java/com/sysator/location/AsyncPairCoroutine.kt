/*
 * Starts StoreLoadCoroutine and FetchCoroutine as async children of the passed scope and stores
 * their Deferred handles in the refs without awaiting, so results come only from awaiting those
 * handles.
 */
package com.sysator.location

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class AsyncPairCoroutine(
    private val firstResult: Ref.ObjectRef<Any?>,
    private val secondResult: Ref.ObjectRef<Any?>,
    private val cache: ItemSyncer
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Both loads are started concurrently in the given scope
        firstResult.element = p1.async(block = StoreLoadCoroutine(cache))
        secondResult.element = p1.async(block = FetchCoroutine(cache))
    }
}
