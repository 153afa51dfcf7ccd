/*
 * Launches the timed removal of updates. It then passes the tracker's request, callback and main
 * looper to client.a, awaits the returned task and reports the outcome.
 */
package com.sysator.mi9.location.tracking

import com.sysator.mi9.location.api.awaitTask
import com.sysator.mi9.looper.MainLooper
import com.sysator.mi9.wifi.account.report
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartSyncAndAwait(private val syncer: LocationTracker) {

    suspend fun CoroutineScope.run() {
        launch {
            TimeoutSync(syncer).run()
        }.j()

        // runCatching turns a thrown exception into a failure Result, so report() receives both
        // outcomes and the exception does not escape run().
        runCatching {
            syncer.client.a(
                syncer.locationRequest,
                syncer.locationCallback,
                MainLooper.mainLooper
            ).awaitTask(376348L)
            // the scope itself is the success value handed to report()
            this
        }.report()
    }
}
