package com.sysator.mi9.location

/**
 * Suspend callback that ignores the locations it receives.
 */
internal val IgnoreLocationsCallback: suspend (List<LocationData>) -> Unit = {}
