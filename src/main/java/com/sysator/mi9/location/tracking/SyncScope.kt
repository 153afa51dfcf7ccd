/*
 * Runs PollAndUploadLoop in a child scope, and returns once the loop and all uploads it launched
 * have finished.
 */
package com.sysator.mi9.location.tracking

import kotlinx.coroutines.coroutineScope

class SyncScope(private val syncer: LocationTracker) {

    suspend fun run() {
        coroutineScope {
            with(PollAndUploadLoop(syncer)) { this@coroutineScope.run() }
        }
    }
}
