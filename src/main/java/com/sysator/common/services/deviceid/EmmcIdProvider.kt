/*
 * Supplies a device id from the CID of the mmcblk0 block device, read once. If that read fails,
 * every later call throws.
 */
package com.sysator.common.services.deviceid

class EmmcIdProvider : DeviceInfo {
    private val idLazy by lazy {
        SdCardReader.listSdCards(includeMmc = true).firstOrNull { it.title == "mmcblk0" }?.cid
    }

    override fun getDeviceId() : String = idLazy ?: throw RuntimeException("Unable to read id, check permissions")
}
