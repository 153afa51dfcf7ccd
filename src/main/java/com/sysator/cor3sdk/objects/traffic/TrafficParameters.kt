/*
 * Holds optional traffic settings: the navigation monitor and map object, device and app identity,
 * an account name, a start position, check and update values, and three flags for which position
 * sources to follow.
 */
package com.sysator.cor3sdk.objects.traffic

import com.sysator.cor3sdk.format.Coordinate
import com.sysator.cor3sdk.objects.map.CameraController
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor

/**
 * The primary constructor is private, so outside this class an instance can only come from the
 * empty constructor below.
 */
data class TrafficParameters private constructor(
    val navigationMonitorName: NavigationMonitor?,
    val mapName: CameraController?,
    val deviceUniqueId: String?,
    val model: String?,
    val oem: String?,
    val appName: String?,
    val appVersion: String?,
    val accountName: String?,
    val position: Coordinate?,
    val connectionStateCheckTimeout: Int?,
    val updatePositionDistance: Int?,
    val followGpsPosition: Boolean?,
    val followMapPosition: Boolean?,
    val followApiGpsPosition: Boolean?
) {
    /**
     * Sets all fourteen fields to null.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null, null)
}
