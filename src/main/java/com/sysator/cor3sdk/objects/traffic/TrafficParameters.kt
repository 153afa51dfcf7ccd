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
    @JvmField val navigationMonitorName: NavigationMonitor?,
    @JvmField val mapName: CameraController?,
    @JvmField val deviceUniqueId: String?,
    @JvmField val model: String?,
    @JvmField val oem: String?,
    @JvmField val appName: String?,
    @JvmField val appVersion: String?,
    @JvmField val accountName: String?,
    @JvmField val position: Coordinate?,
    @JvmField val connectionStateCheckTimeout: Int?,
    @JvmField val updatePositionDistance: Int?,
    @JvmField val followGpsPosition: Boolean?,
    @JvmField val followMapPosition: Boolean?,
    @JvmField val followApiGpsPosition: Boolean?
) {
    /**
     * Sets all fourteen fields to null.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null, null)
}
