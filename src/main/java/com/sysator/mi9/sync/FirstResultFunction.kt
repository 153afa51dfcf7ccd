/*
 * Looks up the first stored location sample through the resolver's execute and returns its elapsed
 * time.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.model.OutcomeSuccess
import com.sysator.mi9.model.Delay
import com.sysator.location.CommandBase
import com.sysator.location.IndexedAction
import com.sysator.mi9.keys.LocationSample

/** Reads the elapsed time of the first stored [LocationSample], or null if there is none or the read fails. */
internal class FirstResultFunction(private val owner: LocationResolver) {
    suspend operator fun invoke(): Long? {
        val outcome = Delay.runWithResource<Any>(IndexedAction(LocationSample, 1)) { owner.provider.handle(it as CommandBase) }
        // A non-success outcome, a null value or an empty list all lead to a null result.
        val samples = (outcome as? OutcomeSuccess)?.value as List<LocationSample>?
        return samples?.firstOrNull()?.elapsedTime
    }
}
