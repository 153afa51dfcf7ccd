/*
 * Turns each item from ActivationReceiver.eventChannel into its own saveFixes call.
 */
package com.sysator.mi9.location.tracking

import com.sysator.mi9.location.ActivationReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PollAndUploadLoop(private val syncer: LocationTracker) {

    suspend fun CoroutineScope.run() {
        for (locations in ActivationReceiver.eventChannel) {
            // Each item gets its own coroutine, so the next item can be read while earlier saves
            // still run.
            launch {
                UploadListSuspend(syncer, locations).run()
            }
        }
    }
}
