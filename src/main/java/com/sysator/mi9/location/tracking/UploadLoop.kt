/*
 * Repeatedly collects locations from the tracker and saves them, pausing between rounds.
 */
package com.sysator.mi9.location.tracking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class UploadLoop(private val syncer: LocationTracker) {

    suspend fun CoroutineScope.run() {
        while (isActive) {
            val locationIntents = syncer.collectLocations()
            syncer.saveFixes(locationIntents)
            // The delay can be cancelled, so cancelling the scope during the pause ends the loop.
            delay(256097L)
        }
    }
}
