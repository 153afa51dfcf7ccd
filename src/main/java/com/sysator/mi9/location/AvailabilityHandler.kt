/*
 * Runs a fallback callback whenever a location is not known to be available.
 */
package com.sysator.mi9.location

import com.google.android.gms.location.LocationAvailability
import com.sysator.mi9.bluetooth.ErrorReporter

/**
 * Invokes [availabilityHandler] unless [availability] reports that a location is available.
 *
 * Exceptions thrown by [LocationAvailability.isLocationAvailable] or the handler are
 * passed to [ErrorReporter].
 *
 * @param availability the platform [LocationAvailability], or `null` if
 *   the platform emitted none
 * @param availabilityHandler suspend callback invoked when [availability] is `null` or
 *   reports no available location
 */
internal suspend fun handleAvailability(
    availability: LocationAvailability?,
    availabilityHandler: suspend () -> Unit,
) {
    try {
        // The != true check treats null and false alike, so only an explicit true skips the
        // handler.
        if (availability?.isLocationAvailable != true) {
            availabilityHandler()
        }
    } catch (capture: Throwable) {
        // Errors end here and are not rethrown to the caller.
        ErrorReporter.report(capture)
    }
}
