/*
 * Supplies a device id from the CID of the first card other than mmcblk0, read once; it throws
 * when no such card is found.
 */
package com.sysator.common.services.deviceid

class SdCardIdProvider : DeviceInfo {
    private val idLazy by lazy {
        SdCardReader.listSdCards(false).firstOrNull()?.cid
    }

    override fun getDeviceId() : String = idLazy ?: throw RuntimeException("Unable to read id")
}
