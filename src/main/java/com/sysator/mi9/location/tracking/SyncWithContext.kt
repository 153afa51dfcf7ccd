/*
 * Runs the endless UploadLoop inside the context given by syncer.scope, and suspends until that
 * loop is cancelled.
 */
package com.sysator.mi9.location.tracking

import kotlinx.coroutines.withContext

class SyncWithContext(private val syncer: LocationTracker) {

    suspend fun run() {
        withContext(syncer.scope) {
            with(UploadLoop(syncer)) { this@withContext.run() }
        }
    }
}
