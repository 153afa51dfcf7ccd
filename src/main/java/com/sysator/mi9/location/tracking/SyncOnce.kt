/*
 * Stops location updates through the tracker's removeUpdates.
 */
package com.sysator.mi9.location.tracking

internal class SyncOnce(private val syncer: LocationTracker) {

    suspend fun run() {
        syncer.removeUpdates()
    }
}
