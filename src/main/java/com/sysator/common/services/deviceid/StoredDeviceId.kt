/*
 * This device's id as the licence knows it: read once from the device (its storage chip's id)
 * and kept in a stored preference until the licensing resets it.
 */
package com.sysator.common.services.deviceid

import com.sysator.prefs.StringPreference

class StoredDeviceId(private val stored: StringPreference, private val device: DeviceInfo) : DeviceInfo {
    override fun getDeviceId(): String = stored.get().ifEmpty { device.getDeviceId().also { stored.set(it) } }
}
