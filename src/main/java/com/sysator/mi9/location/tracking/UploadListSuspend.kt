/*
 * Saves one fixed list of locations through the tracker's saveFixes.
 */
package com.sysator.mi9.location.tracking

import android.location.Location

internal class UploadListSuspend(private val syncer: LocationTracker, private val locations: List<Location>) {

    suspend fun run() {
        syncer.saveFixes(locations)
    }
}
