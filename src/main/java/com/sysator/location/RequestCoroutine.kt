/*
 * Suspend task that polls the given Pollable once per invocation.
 */
package com.sysator.location

import com.sysator.mi9.sync.Pollable

internal class RequestCoroutine(private val store: Pollable) : suspend () -> Unit {
    override suspend fun invoke() {
        store.poll()
    }
}
