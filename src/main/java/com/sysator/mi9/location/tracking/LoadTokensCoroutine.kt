/*
 * Starts two concurrent coroutines in the receiver scope. One batch-sends the location samples,
 * and the other gathers network info for the samples' elapsed times and then runs the signpost
 * block with it. Only the second job is returned.
 */
package com.sysator.mi9.location.tracking

import com.sysator.mi9.keys.LocationSample
import com.sysator.mi9.location.api.NetworkInfoCollector
import com.sysator.mi9.placeselection.lambdas.ListItemA
import com.sysator.mi9.model.Delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.loadTokens(
        tokens: List<LocationSample>,
        tracker: LocationTracker
) : Job {
    
    // Elapsed times are deduplicated and sorted, so [5, 2, 5] becomes [2, 5].
    val elapsedSequence = tokens.map { it.elapsedTime }.distinct().sorted()
    
    // This job is not returned, so callers can neither await it nor cancel it separately.
    launch {
        batchSend(tokens, tracker)
    }
    
    return launch {
        val profile = tracker.callback()
        val response = NetworkInfoCollector.collectNetworkInfo(
                tracker.context,
                elapsedSequence,
                profile
        )
        Delay.runWithResource(
                ListItemA(response),
                signpostBlock(tracker)
        )
    }
}
