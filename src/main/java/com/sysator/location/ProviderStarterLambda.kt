/*
 * Starts one child coroutine per fixed provider key in the given scope, each running a
 * ProviderLaunchLambda with the shared interval and CommandHandler.
 */
package com.sysator.location

import com.sysator.mi9.keys.LocationSample
import com.sysator.mi9.keys.MessageRecord
import com.sysator.mi9.keys.TripleKey
import com.sysator.mi9.keys.UserProfile
import com.sysator.mi9.keys.base.Base
import com.sysator.mi9.keys.base.Place
import com.sysator.mi9.keys.base.Trip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProviderStarterLambda(
    private val intervalMillis: Long,
    private val repository: CommandHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val items: List<Base> = listOf(
            LocationSample,
            Place,
            TripleKey.COMPANION,
            Trip,
            UserProfile,
            MessageRecord
        )
        // Launches are not awaited here, so invoke returns once all six coroutines are started,
        // and they then run concurrently in the caller's scope.
        for (item in items) {
            scope.launch(block = ProviderLaunchLambda(item, intervalMillis, repository))
        }
    }
}
