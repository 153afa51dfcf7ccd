/*
 * Works like DispatchBatch but for a single LocationSample, which it sends to the tracker's
 * channel through tryAwait.
 */
package com.sysator.mi9.location.tracking

import android.location.Location
import com.sysator.mi9.json.provider.tryAwait
import com.sysator.mi9.placeselection.lambdas.LocationSample

internal class DispatchSingle(private val syncer: LocationTracker) {

    suspend operator fun invoke(sample: LocationSample<Location>) {
        syncer.channel.tryAwait(sample)
    }
}
