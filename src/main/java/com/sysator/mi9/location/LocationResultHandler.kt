/*
 * Converts a location result into LocationSample values and hands it to a callback, reporting failures
 * instead of throwing.
 */
package com.sysator.mi9.location

import com.google.android.gms.location.LocationResult
import com.sysator.mi9.keys.LocationSample
import com.sysator.mi9.bluetooth.ErrorReporter
import com.sysator.mi9.commands.LocationMapper

/**
 * Invokes [resultHandler] with the mapped locations of [result].
 *
 * Exceptions thrown while mapping or by the handler are passed to [ErrorReporter].
 *
 * @param result the platform [LocationResult] carrying one or more updated
 *   locations, or `null` if no result was delivered
 * @param resultHandler suspend callback to invoke with the mapped [LocationSample]
 *   list; not invoked when [result] or its locations are `null`
 */
internal suspend fun handleLocationResult(
    result: LocationResult?,
    resultHandler: suspend (List<LocationSample>) -> Unit,
) {
    try {
        // The safe calls skip the handler for a null result or a null list. An empty list is still
        // mapped and passed on, unlike ActivationReceiver, which drops empty lists.
        result?.locations?.let { locations ->
            @Suppress("UNCHECKED_CAST")
            resultHandler(LocationMapper.toLocationDataList(locations) as List<LocationSample>)
        }
    } catch (capture: Throwable) {
        // Mapping or handler errors stop here and never propagate to the caller.
        ErrorReporter.report(capture)
    }
}
