/*
 * Creates a mutex, locks and releases it once inside runBlocking, and returns it; any exception
 * during that check gives null.
 */
package com.sysator.mi9.json.provider

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object EngineFactory : () -> Mutex? {
    override fun invoke(): Mutex? = createEngine()

    // Returns null when the mutex cannot be locked from a blocking call.
    private fun createEngine(): Mutex? {
        return runCatching {
            val mutex = Mutex()
            runBlocking {
                mutex.withLock { }
            }
            // The mutex is handed out unlocked, since withLock has already released it.
            mutex
        }.getOrNull()
    }
}
