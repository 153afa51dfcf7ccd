/*
 * Values parsed from the alert and distance-marker streams of a navigation monitor.
 */
package com.sysator.cor3sdk.objects.navigation.maneuver

import com.sysator.cor3sdk.objects.maneuver.DistanceUnit

/** A speed-zone or camera alert: the raw message, the alert name and the camera's distance and limit. */
data class Alert(val message: String, val typeName: String?, val distance: Float?, val restriction: Float?)

/** A distance marker (also a speed camera entry): its id, the distance text and its unit. */
data class DistanceEntry(val id: String, val value: String, val unit: DistanceUnit)
