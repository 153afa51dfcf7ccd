package com.sysator.mi9.location

import com.sysator.mi9.keys.LocationSample

/**
 * Suspend callback that ignores the locations it receives.
 */
internal val IgnoreLocationsCallback: suspend (List<LocationSample>) -> Unit = {}
