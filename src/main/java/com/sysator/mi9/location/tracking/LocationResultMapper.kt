/*
 * Converts the fixes in a LocationResult to location data and saves them through the tracker.
 */
package com.sysator.mi9.location.tracking

import com.sysator.mi9.commands.LocationMapper
import com.google.android.gms.location.LocationResult

internal class LocationResultMapper(private val result: LocationResult, private val syncer: LocationTracker) {

    suspend fun run() {
        // The time is read once, so every fix in one result gets the same timestamp.
        val timestamp = System.currentTimeMillis()
        val locations = result.locations.map { LocationMapper.toLocationData(it, timestamp) }
        syncer.saveFixes(locations)
    }
}
