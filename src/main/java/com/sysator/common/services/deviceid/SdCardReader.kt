/*
 * Finds MMC and SD block devices by scanning /sys/block for entries whose names contain mmcblk and
 * reading each one's device/cid file. listSdCards returns records only for devices whose CID could
 * be read. pollSdCards repeats that scan over several seconds to wait for a card to appear.
 */
package com.sysator.common.services.deviceid

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.rxkotlin.toFlowable
import java.io.File
import java.io.FilenameFilter
import java.util.concurrent.TimeUnit

/**
 * reads mmc card info
 */
object SdCardReader {

    /**
     * lists SD cards and returns their Ids
     *
     * @param includeMmc - when false mmcblk0 is not included
     */
    @JvmStatic
    fun listSdCards(includeMmc : Boolean) : List<SdCardRecord> {
        // Where this sysfs directory is missing, the result is an empty list rather than an error.
        val dir = File("/sys/block/")
        if (!dir.exists())
            return emptyList()

        // listFiles returns null on an I/O error, which is treated as finding no devices.
        val files = dir.listFiles(MmcBlockFilter) ?: emptyArray()

        val result = mutableListOf<SdCardRecord>()

        for (file in files) {
            // Only the exact name mmcblk0 is excluded, so a device such as mmcblk1 still passes
            // when includeMmc is false.
            if (file != null && file.exists() && (includeMmc || file.name != "mmcblk0")) {
                var deviceFolder = File(file.path + "/device")
                if (!deviceFolder.exists()) {
                    continue
                }

                // An unreadable cid file yields null, and that device is left out of the result.
                val cid = readFirstLine("${deviceFolder.path}/cid")

                if (cid != null) {
                    // Trimming removes the trailing newline that readText keeps.
                    result += SdCardRecord(file.name, cid = cid.trim())
                }
            }
        }

        return result
    }

    /**
     * reads the whole file as a string, or returns null if it can't be read
     */
    private fun readFirstLine(path : String) : String? = try {
        // Any Throwable, including a missing file or denied permission, becomes null.
        File(path).bufferedReader().use { it.readText() }
    } catch (t : Throwable) {
        null
    }

    /**
     * checks once a second, six times, whether an SD card is present;
     * completes on the first hit or when the checks run out
     */
    @JvmStatic
    fun pollSdCards(): Completable {
        // All six timers are subscribed at once and fire at 0 through 5000 ms, each on the
        // computation scheduler, so listSdCards runs there. firstElement cancels the timers that
        // have not yet fired as soon as one check succeeds.
        return (0..5).toFlowable()
                .map { it * 1000L }
                .flatMap { seconds ->
                    Flowable.timer(seconds, TimeUnit.MILLISECONDS)
                }
                .filter {
                    listSdCards(false).firstOrNull() != null
                }
                .firstElement()
                .ignoreElement()
    }


    private object MmcBlockFilter : FilenameFilter {
        override fun accept(dir : File?, name : String?) : Boolean {
            // The name can contain mmcblk anywhere, not only at the start.
            return name != null && name.contains("mmcblk")
        }
    }
}
