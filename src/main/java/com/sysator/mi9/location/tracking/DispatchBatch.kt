/*
 * Hands a LocationBatch of Android locations to the tracker's channel through the tryAwait helper.
 */
package com.sysator.mi9.location.tracking

import android.location.Location
import com.sysator.mi9.json.provider.tryAwait
import com.sysator.mi9.placeselection.lambdas.LocationBatch

internal class DispatchBatch(private val syncer: LocationTracker) {

    suspend operator fun invoke(batch: LocationBatch<Location>) {
        syncer.channel.tryAwait(batch)
    }
}
