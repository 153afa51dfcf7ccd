/*
 * Where the latest APK's update info (version, url, crc, size) comes from.
 */
package com.sysator.common.services.apk

import io.reactivex.Single

interface UpdateInfoSource {
    fun fetchUpdateInfo(): Single<UpdateInfo>
}
