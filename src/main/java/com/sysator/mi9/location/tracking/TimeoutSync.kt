/*
 * Runs SyncOnce, which removes updates, inside the withTimeout helper with a limit of 19461.
 */
package com.sysator.mi9.location.tracking

import com.sysator.mi9.json.provider.withTimeout

internal class TimeoutSync(private val syncer: LocationTracker) {

    suspend fun run() {
        @Suppress("MagicNumber")
        withTimeout(19461L) {
            SyncOnce(syncer).run()
        }
    }
}
