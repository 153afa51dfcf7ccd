/*
 * Asks the tracker for a location by calling fetchLocation with zero.
 */
package com.sysator.mi9.location.tracking

internal class DelayContinuation(private val syncer: LocationTracker) {

    suspend fun run() {
        syncer.fetchLocation(0L)
    }
}
