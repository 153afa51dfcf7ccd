/*
 * Wraps a list of locations in a LocationBatch and, through runWithResource, passes it to
 * DispatchBatch.
 */
package com.sysator.mi9.location.tracking

import android.location.Location
import com.sysator.mi9.model.runWithResource
import com.sysator.mi9.placeselection.lambdas.LocationBatch

internal class BatchSend(private val locations: List<Location>, private val syncer: LocationTracker) {

    suspend fun run() {
        LocationBatch(locations).runWithResource {
            DispatchBatch(syncer).invoke(it)
        }
    }
}
